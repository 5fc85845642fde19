package flipboard.gui.board

import flipboard.model.TocSection
import unnamed.nh2

class SetElementsConsumer(val pagerAdapter: HomeCarouselPagerAdapter) :
    nh2<TocSection> {
    /**
     * The received section is not used. Any emission only triggers setElements on the pager's
     * elementsView.
     */
    override fun accept(section: TocSection) {
        pagerAdapter.elementsView.setElements(pagerAdapter)
    }
}
