/*
 * Sets the inherited post view's full-bleed and excerpt flags from three inputs. Each setter
 * stores its flag and then recomputes fullBleed, so the result does not depend on the order in
 * which the setters are called. The auto-play and topic-tag setters have no effect.
 */
package unnamed

import android.content.Context

/**
 * The post card of the new item layouts. It bleeds when it must, or when it may and the item is a
 * gallery post; a gallery post leaves out the excerpt for its images.
 */
class PostCardView(context: Context) : PostItemView(context) {
    private var canFullBleed = false
    private var mustFullBleed = false
    private var galleryPost = false

    fun setAllowAutoPlay(allowAutoPlay: Boolean) {
        // The card shows a video's poster image only, so there is nothing to start.
    }

    fun setCanFullBleed(canFullBleed: Boolean) {
        this.canFullBleed = canFullBleed
        updateFullBleed()
    }

    fun setMustFullBleed(mustFullBleed: Boolean) {
        this.mustFullBleed = mustFullBleed
        updateFullBleed()
    }

    fun setIsGalleryPost(galleryPost: Boolean) {
        this.galleryPost = galleryPost
        // bindItem reads showExcerpt, so this must be set before the item is bound for the change
        // to show.
        showExcerpt = !galleryPost
        updateFullBleed()
    }

    fun setCanShowTopicTag(canShowTopicTag: Boolean) {
        // The card has no topic tag to show.
    }

    private fun updateFullBleed() {
        // For example, canFullBleed true with galleryPost false and mustFullBleed false gives
        // false. Setting galleryPost to true then gives true, and mustFullBleed true always gives
        // true.
        fullBleed = mustFullBleed || (canFullBleed && galleryPost)
    }
}
