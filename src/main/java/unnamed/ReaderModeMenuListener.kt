/*
 * Posts an exit event on the shared reader events stream for the reader-mode item and leaves other
 * items unhandled; the sheet itself is not touched here.
 */
package unnamed

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import flipboard.core.R

/** The reader mode item of the reader view's toolbar leaves reader mode. */
class ReaderModeMenuListener(private val sheet: ReaderViewBottomSheet) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_reader_view_mode) return false
        ReaderModeEvents.shared.post(ReaderModeEvents.Event.EXIT_READER_MODE)
        return true
    }
}
