/*
 * Turns an item's reason text into a header view. Nothing is inflated when there is no reason, and
 * the link movement method lets links inside the reason text be tapped.
 */
package flipboard.gui.section

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TextView
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.service.Section

object ItemMenuHelper {
    /** A header showing why [item] is in [section], or null when there is no reason to show. */
    @JvmStatic
    fun buildHeader(context: Context, item: FeedItem, section: Section, navFrom: String?): TextView? {
        val reason = buildReasonText(context, item, section, navFrom) ?: return null
        val header = LayoutInflater.from(context).inflate(R.layout.action_list_info_header, null) as TextView
        header.text = reason
        header.movementMethod = LinkMovementMethod.getInstance()
        return header
    }
}
