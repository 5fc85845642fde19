/*
 * Click listener with two behaviours chosen by kind. Kind 0 runs the image tile's click callback.
 * Any other kind logs the topic picker's exit and launches the account login screen, with a
 * first-launch callback built from the same activity and nav source.
 */
package unnamed;

import android.view.View;

import flipboard.activities.AccountLoginActivity;
import flipboard.activities.TopicPickerActivity;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ImageTileState) target).getOnClick().invoke();
                break;
            default:
                TopicPickerActivity topicPickerActivity = (TopicPickerActivity) target;
                // The exit event is logged with true before the login screen starts, so it is
                // recorded even if the launch fails.
                topicPickerActivity.logExitEvent(true);
                // 24242 is passed through as the request code.
                AccountLoginActivity.Companion.launch(topicPickerActivity, topicPickerActivity.getNavFrom(), null, true, true, false, false, false, 24242, new FirstLaunchLoginCallback(topicPickerActivity.getNavFrom(), topicPickerActivity));
                break;
        }
    }
}
