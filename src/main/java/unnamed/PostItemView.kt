/*
 * Vertical feed view that binds a FeedItem's title, excerpt and image into three child views
 * created in code. bindItem reads the protected fullBleed and showExcerpt flags, which subclasses
 * such as PostCardView set. isFullBleed reports fullBleed to callers.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import flipboard.gui.FLMediaView
import flipboard.gui.FLTextView
import flipboard.model.FeedItem
import flipboard.service.Section

/** A post shown the plain way: its image above its title and excerpt. */
open class PostItemView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), FeedItemView {
    // Full width, so the media view's height follows the image's aspect ratio (the layout is still horizontal here, before init).
    private val imageView = FLMediaView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    private val titleView = FLTextView(context).also { addView(it) }
    private val excerptView = FLTextView(context).also { addView(it) }
    /**
     * Kept so that getItem returns the last bound item; it is null before the first bind.
     */
    private var item: FeedItem? = null
    protected var fullBleed = false
    protected var showExcerpt = true

    init {
        orientation = VERTICAL
    }

    override fun getView(): View = this

    override fun getItem(): FeedItem? = item

    override fun isFullBleed(): Boolean = fullBleed

    override fun bindItem(section: Section?, section2: Section, item: FeedItem) {
        this.item = item
        titleView.setTextOrHide(item.title)
        // Passing null when showExcerpt is off leaves the excerpt out, as setTextOrHide does for a
        // missing text.
        excerptView.setTextOrHide(if (showExcerpt) item.getStrippedExcerptText() else null)
        val image = item.availableImage
        // Visibility is set on both branches, so a later bind can switch the media view back on or
        // off.
        imageView.visibility = if (image != null) VISIBLE else GONE
        if (image != null) {
            // The media view takes the image's aspect ratio from these; without them it stays 0 by 0.
            imageView.mediaWidth = image.original_width
            imageView.mediaHeight = image.original_height
            // Loading starts only after the width and height are set, so the aspect ratio is known
            // when the image arrives.
            ImageLoader.with(context).load(image).into(imageView)
        }
    }
}
