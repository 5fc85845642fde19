/*
 * Action sheet callback that starts the compose bridge on the custom feeds presenter, marked as
 * navigation from the profile.
 */
package unnamed

import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.activities.FlipboardActivity

/** Action-sheet row that opens the custom feed builder from the profile. */
class SendSmsHandler(private val activity: FlipboardActivity, kind: Int) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) {
        activity.startActivity(ComposeBridgeActivity.createIntent(activity, PresenterType.CustomFeeds).putExtra("extra_nav_from", "profile"))
    }
}
