/*
 * One method covers both transitions, taking the new state as its argument.
 */
package unnamed

/** A page of a carousel (a storyboard or an album) that acts when it becomes, or stops being, the page shown. */
interface CarouselPageItem {
    fun setCarouselPageActive(active: Boolean)
}
