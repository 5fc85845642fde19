/*
 * Applies each favorites result to the carousel adapter, then chooses the page to show: the target
 * section when one is given, else the last page if the user was on it, else the page that now
 * holds the previously selected section. The pager always moves without animation.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import androidx.viewpager.widget.ViewPager
import flipboard.service.Section

/**
 * A consumer that is responsible for updating [ViewPager] with a list of [Section],
 * as well as some cached logic around its previous state
 */
class CarouselFavoritesConsumer<T : Any>(
    val host: HomeCarouselPresenter,
    val targetSectionId: String?,
    val onComplete: (() -> Unit)?
) : Consumer<T> {

    /**
     * Accepts the emitted favorite sections and updates the pager's content.
     *
     * @param value The value emitted by the upstream.
     */
    override fun accept(value: T) {
        // Every emission must be a FavoritesResult despite the generic type, or this cast throws.
        val result = value as FavoritesResult
        val favorites = result.favorites
        val host = host
        val adapter = host.pagerAdapter
        val pager = host.viewPager
        // Read before setFavorites, since the new list may move the upper bound.
        val wasOnLast = adapter.selectedPosition == adapter.lastIndex()
        // Old section captured now so its new index can be found after the update.
        val oldSection = adapter.getSection(adapter.selectedPosition)
        adapter.setFavorites(favorites)
        // Set on every emission, whether or not the favorites changed.
        host.isTooltipEligible = true
        // A target section id overrides both the last page rule and the keep position rule.
        if (targetSectionId != null) {
            val index = adapter.indexOfSection(targetSectionId, true)
            // Only -2 is treated as not found here; other values, including -1, are applied.
            if (index != -2) {
                pager.setCurrentItem(index, false)
            }
        } else if (wasOnLast) {
            // E.g. on page 4 of 5 before an update to 7 favorites, the pager jumps to the new last
            // index instead of staying on 4.
            pager.setCurrentItem(adapter.lastIndex(), false)
        } else if (oldSection != null) {
            val oldSectionIndex =
                adapter.indexOfSection(oldSection.tocSection.remoteid, false)
            // The index must fall inside the new favorites list before it is used.
            if (oldSectionIndex >= 0 && oldSectionIndex < favorites.size) {
                // E.g. a section that was on page 2 and is now on page 5 keeps the user on it by
                // moving the pager to 5.
                pager.setCurrentItem(oldSectionIndex, false)
            }
        }
        // Runs after every branch, even when the pager did not move.
        onComplete?.invoke()
    }
}
