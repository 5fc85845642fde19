/*
 * Click listener that shares the view model's title and URL as text through Sharing.shareText from
 * the model's activity.
 */
package unnamed;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {

    public final FollowersListView viewModel;

    public ShareClickListener(FollowersListView viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View v) {
        FollowersListView viewModel = this.viewModel;
        // Title and URL are read at click time, not when the listener is built.
        Sharing.shareText(viewModel.activity, (String) viewModel.title.getValue(), (String) viewModel.url.getValue(), null);
    }
}
