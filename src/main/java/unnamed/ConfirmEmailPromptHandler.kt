/*
 * Handles the two buttons of a confirm-email dialog. Each button submits an alert exit usage event
 * of type confirm_email_prompt, with method not_now or open_mail, and the positive button then
 * opens the device's email app from the given activity.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import android.content.Intent
import flipboard.toolbox.usage.UsageEvent
import androidx.fragment.app.DialogFragment

internal class ConfirmEmailPromptHandler(private val context: FlipboardActivity) : DialogListener() {

    override fun onNegativeButtonClicked(dialogBase: DialogFragment) {
        UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.alert).apply {
            set(UsageEvent.CommonEventData.type, "confirm_email_prompt")
            set(UsageEvent.CommonEventData.method, "not_now")
            submit()
        }
    }

    override fun onPositiveButtonClicked(fragment: DialogFragment) {
        UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.alert).apply {
            set(UsageEvent.CommonEventData.type, "confirm_email_prompt")
            set(UsageEvent.CommonEventData.method, "open_mail")
            submit()
        }
        // Builds a launcher intent that resolves to whichever app handles the email category, with
        // no fixed component.
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
