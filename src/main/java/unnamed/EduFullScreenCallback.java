/*
 * Back-press listener for the education full-screen activity. On back it reads the user-comm id
 * from the activity's launch intent and tells UserCommsManager to dismiss that comm, and its
 * result is always false.
 */
package unnamed;

import android.content.Intent;

import flipboard.activities.EduFullScreenActivity;
import flipboard.activities.FlipboardActivity;

public final class EduFullScreenCallback implements FlipboardActivity.BackPressedListener {
    public final EduFullScreenActivity activity;

    public EduFullScreenCallback(EduFullScreenActivity eduFullScreenActivity) {
        this.activity = eduFullScreenActivity;
    }

    @Override
    public final boolean handleBackPress() {
        UserCommsManager userCommsManager = UserCommsManager.INSTANCE;
        Intent intent = this.activity.getIntent();
        String userCommId = intent.getStringExtra("intentExtraKeyEduUserCommId");
        // A missing extra falls back to the empty string, so dismiss is still called with a
        // non-null id.
        if (userCommId == null) {
            userCommId = "";
        }
        userCommsManager.dismiss(userCommId);
        return false;
    }
}
