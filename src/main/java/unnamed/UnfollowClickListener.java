/*
 * Hands every click to the static FollowButton.notifyUnfollowed for the button given at
 * construction; the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import flipboard.gui.FollowButton;

public final class UnfollowClickListener implements View.OnClickListener {
   public final FollowButton button;

   public UnfollowClickListener(FollowButton button) {
      this.button = button;
   }

   @Override
   public final void onClick(View view) {
      FollowButton.notifyUnfollowed(this.button);
   }
}
