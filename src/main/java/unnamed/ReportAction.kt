/*
 * Opens a second action sheet that lists the report reasons for a feed item, and each entry hands
 * off to its own report action.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.service.Section

/** Shows the sheet of reasons [item] can be reported for. */
class ReportAction(
    private val activity: FlipboardActivity,
    private val item: FeedItem,
    private val section: Section,
) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) {
        val reasons = ActionSheetBuilder(activity)
        reasons.addHeaderFromResource(R.string.report_inappropriate_title)
        reasons.addActionFromResource(R.string.flag_inappropriate) { FlagInappropriateAction(activity, item, section, item.id).invoke(it) }
        reasons.addActionFromResource(R.string.legal_web_page_copyright, onClick = CopyrightReportAction(activity, item, section, "layout_overflow"))
        reasons.addActionFromResource(R.string.legal_web_page_trademark, onClick = TrademarkReportAction(activity, item, section, "layout_overflow"))
        // Nothing appears until show() runs, after the header and every action have been added.
        reasons.show()
    }
}
