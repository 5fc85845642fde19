/*
 * Reports viewed tiles only when scrolling stops, so a drag or a fling gives one report at its end
 * instead of one per frame.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import flipboard.gui.section.item.DiscoveryModuleCarousel

/** Tracks the tiles in view each time the carousel comes to rest. */
internal class CarouselScrollListener(private val carousel: DiscoveryModuleCarousel) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            DiscoveryModuleCarousel.trackViewedItems(carousel)
        }
    }
}
