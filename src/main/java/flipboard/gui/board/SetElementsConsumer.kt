/*
 * Ignores the value of each emitted TocSection and has the pager adapter's title layout reload its
 * elements from that adapter.
 */
package flipboard.gui.board

import flipboard.model.TocSection
import io.reactivex.rxjava3.functions.Consumer

class SetElementsConsumer(val pagerAdapter: HomeCarouselPagerAdapter) :
    Consumer<TocSection> {
    override fun accept(section: TocSection) {
        pagerAdapter.titleLayout.setElements(pagerAdapter)
    }
}
