/*
 * Handles values from the seen-messages stream. For the personalize-tip key, when the checks pass,
 * it shows that tip as a tooltip anchored to the holder's section actions button. Any other string
 * is ignored.
 */
package unnamed

import android.view.ViewGroup
import flipboard.service.Section

class PersonalizeTipConsumer<T>(
        val parent: ViewGroup,
        val holder: HomeCarouselCoverHolder,
        val section: Section) : CheckedConsumer<Any> {
    override fun accept(o: Any) {
        // A value that is not a String throws ClassCastException here.
        when (o as String) {
            "topic_added_personalize_tip" -> with(UserCommsManager) {
                val context = parent.context
                val avatar = holder.sectionActionsButton
                val imageUrl = section?.imageUrl
                if (imageUrl.isNullOrBlank().not()
                        && section?.remoteid == this@PersonalizeTipConsumer.section.remoteid
                        && seenIds.contains("topic_added_personalize_tip")) {
                    loadAndShow("topic_added_personalize_tip", null, ToolTipFunction(context, avatar))
                }
            }
        }
    }
}
