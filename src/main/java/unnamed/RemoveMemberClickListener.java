/*
 * On click, removes a contributor's commentary from the list and offers an undo. The commentary is
 * recorded as pending, taken out of both the visible and the full item lists, and the adapter is
 * refreshed. An indefinite, recolored snackbar then names the removed member, and its undo action
 * and dismissal callback are both built from the fragment.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import flipboard.core.R;
import flipboard.model.Commentary;

public final class RemoveMemberClickListener implements View.OnClickListener {

  public final MagazineContributorsFragment owner;
  public final Commentary commentary;

  public RemoveMemberClickListener(MagazineContributorsFragment owner, Commentary commentary) {
    this.owner = owner;
    this.commentary = commentary;
  }

  @Override
  public final void onClick(View view) {
    MagazineContributorsFragment fragment = this.owner;
    Commentary commentary = this.commentary;
    // pendingComment is set before the lists change and overwrites any earlier pending commentary.
    fragment.pendingComment = commentary;
    MagazineContributorsFragment.ContributorsAdapter contributorsAdapter = fragment.adapter;
    contributorsAdapter.visibleItems.remove(commentary);
    contributorsAdapter.allItems.remove(commentary);
    fragment.adapter.notifyDataSetChanged();
    View listView = fragment.listView;
    int messageRes = R.string.manage_people_removed_member_singular_format;
    // An indefinite snackbar stays on screen until it is dismissed or its action is used.
    Snackbar snackbar = Snackbar.make(listView, listView.getResources().getString(messageRes, commentary.authorDisplayName), Snackbar.LENGTH_INDEFINITE);
    ViewGroup snackbarView = (ViewGroup) snackbar.getView();
    snackbarView.setBackgroundTintList(ColorStateList.valueOf(fragment.getResources().getColor(R.color.gray_dark)));
    ((SnackbarContentLayout) snackbarView.getChildAt(0)).getMessageView().setTextColor(fragment.getResources().getColor(R.color.white));
    int undoRes = R.string.undo_button;
    ContributorsActionListener undoListener = new ContributorsActionListener(fragment, 1);
    snackbar.setAction(snackbar.getContext().getText(undoRes), undoListener);
    ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(fragment.getResources().getColor(R.color.blue));
    // The callback gets the fragment so it can respond when the snackbar is shown or dismissed.
    snackbar.addCallback(new RemovalSnackbarCallback(fragment));
    snackbar.show();
  }
}
