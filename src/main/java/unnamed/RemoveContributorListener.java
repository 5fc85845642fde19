package unnamed;

import android.view.View;

import flipboard.model.Commentary;

/**
 * The Snackbar's remove action: the contributor leaves the list at once, and the request is sent
 * when the next removal is made or the fragment pauses.
 */
public final class RemoveContributorListener implements View.OnClickListener {
    public final MagazineContributorsFragment fragment;
    public final Commentary commentary;

    public RemoveContributorListener(MagazineContributorsFragment fragment, Commentary commentary) {
        this.fragment = fragment;
        this.commentary = commentary;
    }

    @Override
    public final void onClick(View view) {
        fragment.submitPendingRemoval();
        fragment.pendingComment = commentary;
        MagazineContributorsFragment.ContributorsAdapter adapter = fragment.adapter;
        adapter.allItems.remove(commentary);
        adapter.visibleItems.remove(commentary);
        adapter.notifyDataSetChanged();
    }
}
