package flipboard.gui.board

import flipboard.core.R
import unnamed.AlertDialogFragment
import unnamed.HomeSections
import unnamed.SimpleObserver

class ReorderErrorListener(val sheet: FavoritesReorderSheet) : SimpleObserver<HomeSections>() {
    /**
     * Shows a retry-later dialog. The list keeps its moved order until the next store update.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        val dialogFragment = AlertDialogFragment()
        dialogFragment.setTitleRes(R.string.compose_upload_failed_title)
        dialogFragment.setMessageRes(R.string.please_try_again_later)
        dialogFragment.showDialog(sheet.activity, "error")
    }
}
