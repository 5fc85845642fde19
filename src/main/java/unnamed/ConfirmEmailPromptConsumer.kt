/*
 * Handles the result of a confirm-email request. The value is treated as a FlapObjectResult, and
 * an unsuccessful one is handed to BundleUtils.fail. On success it shows a follow-up dialog naming
 * the email given at construction, whose buttons ConfirmEmailPromptHandler answers, and logs an
 * alert enter event.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.FlapObjectResult
import flipboard.toolbox.usage.UsageEvent

class ConfirmEmailPromptConsumer(private val activity: FlipboardActivity, private val email: String) : CheckedConsumer<Any>  {
    /**
     * A failed result throws, so the request's error handler shows the failure; otherwise the
     * prompt shows the email given here.
     */
    override fun accept(obj: Any) {
        // A value of any other type throws ClassCastException here.
        obj as FlapObjectResult<*>
        if (!obj.success) BundleUtils.fail("Server says unsuccessful")
        val activity = activity
        ConfirmDialogFragment().apply {
            setTitle(R.string.confirm_email_follow_up_prompt_alert_title)
            message = activity.getString(R.string.confirm_email_follow_up_prompt_alert_message, email)
            setPositiveButton(R.string.verify_email_check_email_button)
            setNegativeButton(R.string.not_now_button)
            listener = ConfirmEmailPromptHandler(activity)
            show(activity, "confirm_success_dialog")
        }

        // The event is logged once the dialog has been requested, without waiting for a button.
        val event = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.alert)
        event.set(UsageEvent.CommonEventData.type, "confirm_email_prompt")
        event.submit()

    }
}
