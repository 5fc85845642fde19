/*
 * Passes the hidden-item text resource and the paginator's activity to UiUtils.showToast; nothing
 * here touches pages.
 */
package unnamed

import flipboard.core.R
import flipboard.gui.section.SectionPaginator

class RemoveRegularFranchisePagesContinuation(private val section: SectionPaginator) {

    fun removeRegularFranchisePages() {
        UiUtils.showToast(R.string.hidden_item_text_hidden, section.activity)
    }
}
