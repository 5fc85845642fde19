/*
 * Pairs each carousel page with its position; the adapter may rewrite position because it is
 * mutable.
 */
package flipboard.gui.board

import flipboard.service.Section
import flipboard.space.SectionPageController

/** A page of the home carousel; position is its index in the adapter's current list. */
sealed class HomeCarouselItem(var position: Int) {
    class Favorite(position: Int, val section: Section) : HomeCarouselItem(position) {
        /**
         * Stays null until the page controller for this favorite is assigned.
         */
        var pageController: SectionPageController? = null

        /**
         * Shows the position and section title in text.
         */
        override fun toString() = "Favorite($position, ${section.title})"
    }

    /** The find-more page at the end, where new boards are created. */
    class FindMore(position: Int) : HomeCarouselItem(position) {
        override fun toString() = "FindMore($position)"
    }
}
