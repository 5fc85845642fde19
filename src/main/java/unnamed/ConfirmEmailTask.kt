/*
 * Acts as a no-argument function that asks the API to send a confirmation email to the stored
 * address and records a tap_send usage event. The request runs on the io scheduler and its result
 * is delivered on the main thread. There, ConfirmEmailPromptConsumer gets each emitted result and
 * SomethingWrongConsumer gets any error.
 */
package unnamed

import kotlin.Unit
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import flipboard.service.FlipboardManager
import flipboard.activities.FlipboardActivity
import flipboard.model.FlapObjectResult
import flipboard.toolbox.usage.UsageEvent

class ConfirmEmailTask(
    val email: String,
    val activity: FlipboardActivity,
    val sectionId: String?,
    val navFrom: String
) : () -> Unit {

    override fun invoke() {
        val request: Observable<FlapObjectResult<String>> = FlipboardManager.instance.apiClient.getService()
            .sendEmailConfirmation(email)
        val m = request
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnNext(
                ConfirmEmailPromptConsumer(activity, email))
            .doOnError(SomethingWrongConsumer(activity))
        // Only starts the subscription, so invoke returns and the usage event below is submitted
        // before the response arrives.
        m.subscribeQuietly()

        val usageEvent = UsageEvent.create(UsageEvent.EventAction.click, UsageEvent.EventCategory.general)
        usageEvent.set(UsageEvent.CommonEventData.method, "tap_send")
        usageEvent.set(UsageEvent.CommonEventData.type, "confirm_email")
        // sectionId may be null and is set as given.
        usageEvent.set(UsageEvent.CommonEventData.section_id, sectionId)
        usageEvent.set(UsageEvent.CommonEventData.nav_from, navFrom)
        usageEvent.submit()
    }
}
