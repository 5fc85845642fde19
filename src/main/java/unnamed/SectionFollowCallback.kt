/*
 * Handles the response to a section request: on success it publishes a SectionTask for the current
 * user and section on the user event bus, otherwise it shows the delete-failed toast. section and
 * activity must be set before accept is called.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.model.flapresponse.FlipboardBaseResponse
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import flipboard.service.Section

class SectionFollowCallback : CheckedConsumer<FlipboardBaseResponse> {
    var section: Any? = null
    var activity: Any? = null

    override fun accept(basicResponse: FlipboardBaseResponse) {
        if (basicResponse.success) {
            AppUser.eventBus.subject.onNext(SectionTask(FlipboardManager.instance.currentUser, section as Section))
        } else {
            showDeleteFailedToast(activity as FlipboardActivity)
        }
    }
}
