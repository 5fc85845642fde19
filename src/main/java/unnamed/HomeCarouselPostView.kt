/*
 * A post item view whose cover flag switches full bleed on and the excerpt off together, and
 * switches both back when the flag is false.
 */
package unnamed

import android.content.Context

/** A post on the home carousel; the cover page shows it edge to edge without its excerpt. */
class HomeCarouselPostView(context: Context) : PostItemView(context) {
    fun setAllowAutoPlay(allowAutoPlay: Boolean) {
        // A video shows its poster image only, so there is nothing to start.
    }

    fun setHomeCarouselCover(cover: Boolean) {
        fullBleed = cover
        showExcerpt = !cover
    }
}
