/*
 * Observes the result of a drag reorder. Only errors are handled: the trace is printed and a
 * confirm dialog with a failure title and a try-again-later message is shown on the sheet's
 * activity.
 */
package flipboard.gui.board

import unnamed.LoggingObserver
import flipboard.core.R
import unnamed.ConfirmDialogFragment
import unnamed.FavoritesResult

class ReorderErrorListener(val sheet: FavoritesReorderSheet) : LoggingObserver<FavoritesResult>() {
    override fun onError(e: Throwable) {
        e.printStackTrace()
        val dialogFragment = ConfirmDialogFragment()
        dialogFragment.setTitle(R.string.compose_upload_failed_title)
        dialogFragment.setMessage(R.string.please_try_again_later)
        dialogFragment.show(sheet.activity, "error")
    }
}
