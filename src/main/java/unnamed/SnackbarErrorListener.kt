/*
 * Shows a short snackbar with a fixed message from the host's activity, anchored to the given
 * parent.
 */
package unnamed

import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar

import flipboard.core.R
import flipboard.service.Section
import flipboard.space.TopicSpaceView

/**
 * [SnackbarErrorListener] shows a [Snackbar] for every [Section.Update.Error] it receives
 * and logs the error's cause.
 */
internal class SnackbarErrorListener<T>(val parent: ViewGroup, val host: TopicSpaceView) : CheckedConsumer<Any> {

    override fun accept(t: Any) {
        // Any item that is not an error update throws ClassCastException here.
        val pageFetchError = t as Section.Update.Error
        val errorMessage = host.activity.getString(R.string.something_wrong_error_message)
        Snackbar.make(parent, errorMessage, Snackbar.LENGTH_SHORT).show()
        // The cause is logged only when present; the snackbar is shown either way.
        pageFetchError.error?.let {
            Logger.main.error("Error occurred during feed processing %s", it)
        }
    }
}
