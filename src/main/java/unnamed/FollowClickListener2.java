package unnamed;

import android.view.View;

import flipboard.gui.FollowButton;

public final class FollowClickListener2 implements View.OnClickListener {
   public final FollowButton button;

   public FollowClickListener2(FollowButton button) {
      this.button = button;
   }

   @Override
   public final void onClick(View view) {
      FollowButton.notifyUnfollowed(this.button);
   }
}
