/*
 * Click listener that runs the profile header's username click callback, ignoring which view was
 * clicked.
 */
package unnamed;

import android.view.View;

import flipboard.gui.board.ProfileHeaderView;

public final class ProfileHeaderClickListener implements View.OnClickListener {
    public final ProfileHeaderView header;

    public ProfileHeaderClickListener(ProfileHeaderView profileHeaderView) {
        this.header = profileHeaderView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback is fetched at click time, so whichever one the header holds then is
        // invoked.
        this.header.getOnUsernameClickListener().invoke();
    }
}
