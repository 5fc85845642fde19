/*
 * Click listener that flips the private toggle switch of its held edit-profile activity, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import flipboard.activities.EditProfileActivity;

public final class EditProfileToggleListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileToggleListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.getPrivateToggleSwitch().toggle();
    }
}
