/*
 * Wraps the show-less menu call as a function of an action sheet builder, so it can be passed
 * wherever a sheet action is expected.
 */
package unnamed

import android.widget.TextView
import flipboard.activities.FlipboardActivity
import flipboard.gui.section.showLessMenu
import flipboard.model.FeedItem
import flipboard.service.Section

/** Opens the show-less menu for [item], titled with the reason shown in [header]. */
class ShowLessAction(
    private val activity: FlipboardActivity,
    private val item: FeedItem,
    private val section: Section,
    private val header: TextView?,
) : (ActionSheetBuilder) -> Unit {
    /**
     * With no header view, header?.text gives a null title. "layout_overflow" is passed as the
     * origin.
     */
    override fun invoke(sheet: ActionSheetBuilder) = showLessMenu(activity, item, section, header?.text, "layout_overflow")
}
