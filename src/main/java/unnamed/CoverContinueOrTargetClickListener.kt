/*
 * For kind 0 this handles the main button of the first-launch cover: it logs a cover exit event,
 * then opens account login when PermissionUtil reports the grant, or the topic picker otherwise.
 * Any other kind runs the ClickTarget's onClick and does nothing when that is null.
 */
package unnamed

import android.content.Intent
import android.view.View
import flipboard.activities.AccountLoginActivity
import flipboard.activities.FirstLaunchCoverActivity
import flipboard.activities.TopicPickerActivity
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

/**
 * kind picks the handler and fixes target's type. 0 needs FirstLaunchCoverActivity, and any other
 * value needs ClickTarget. A mismatched type throws ClassCastException.
 */
class CoverContinueOrTargetClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> this.onCoverActionButtonClicked()
            else -> (target as ClickTarget).onClick?.invoke()
        }
    }

    private fun onCoverActionButtonClicked() {
        // eventCategory must be a UsageEvent.EventCategory, or the cast below throws.
        val activity = target as FirstLaunchCoverActivity
        // The exit event is submitted before navigating, on both paths.
        val event = UsageEvent.create(UsageEvent.EventAction.exit, activity.eventCategory as UsageEvent.EventCategory)
        event.set(UsageEvent.CommonEventData.type, "cover")
        event.set(UsageEvent.CommonEventData.success, 1)
        event.set(UsageEvent.CommonEventData.method, UsageEvent.MethodEventData.unknown)
        event.set(UsageEvent.CommonEventData.nav_from, activity.navFrom)
        event.set(UsageEvent.CommonEventData.partner_id, activity.partnerId)
        event.submit()
        if (PermissionUtil.isGranted(FlipboardManager.instance)) {
            // A null navFrom is passed on as an empty string.
            val navFrom = activity.navFrom ?: ""
            // FirstLaunchLoginCallback receives the same navFrom, with null already turned into
            // "", and the activity; the login result comes back under request code 123.
            AccountLoginActivity.launch(
                activity,
                navFrom,
                null,
                true,
                true,
                setupAccountAfterLogin = false,
                requestCode = 123,
                callback = FirstLaunchLoginCallback(navFrom, activity)
            )
        } else {
            // Without the grant, login is skipped and onboarding goes straight to topic picking.
            activity.startActivity(Intent(activity, TopicPickerActivity::class.java))
        }
    }
}
