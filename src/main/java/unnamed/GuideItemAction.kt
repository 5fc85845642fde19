/*
 * A click listener that opens a guide item's section through the fragment builder, using the
 * host's activity and source.
 */
package unnamed

import android.view.View
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.gui.section.SectionSwitcher
import flipboard.model.flapresponse.ContentGuideItem

/** Opens a content guide entry as a section. */
class GuideItemAction(val item: ContentGuideItem, val host: SectionSwitcher) : View.OnClickListener {
    override fun onClick(v: View) {
        // An item without a remote id does nothing when clicked.
        val remoteid = item.remoteid ?: return
        SectionFragmentBuilder.fromSectionId(remoteid, item.title).launch(host.activity, host.from)
    }
}
