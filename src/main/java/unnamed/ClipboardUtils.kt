package unnamed

import android.content.ClipboardManager

object ClipboardUtils {

    /**
     * Clears the system clipboard.
     *
     * @param clipboardManager the manager whose primary clip is cleared.
     */
    @JvmStatic
    fun clearClipboard(clipboardManager: ClipboardManager) {
        // Has no effect on clips that other apps copy later.
        clipboardManager.clearPrimaryClip()
    }
}
