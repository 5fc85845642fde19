/*
 * Click listener that passes its held follow button to FollowButton.notifyFollowed, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import flipboard.gui.FollowButton;

public final class FollowClickListener implements View.OnClickListener {
    public final FollowButton button;

    public FollowClickListener(FollowButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View it) {
        FollowButton.notifyFollowed(this.button);
    }
}
