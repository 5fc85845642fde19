package unnamed

import flipboard.activities.ManageBlockedUsersActivity
import flipboard.core.R

/**
 * A consumer that shows an error message when it receives an error.
 */
class ComposeUploadErrorConsumer<T>(private val activity: ManageBlockedUsersActivity) : CheckedConsumer<T> {
    /**
     * The cast throws ClassCastException for a non-Throwable; the error's details are not shown,
     * only a fixed message.
     */
    override fun accept(t: T) {
        t as Throwable
        UiUtils.showToast(R.string.compose_upload_failed_title, activity)
    }
}
