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
    private val imageView = FLMediaView(context).also { addView(it) }
    private val titleView = FLTextView(context).also { addView(it) }
    private val excerptView = FLTextView(context).also { addView(it) }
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
        excerptView.setTextOrHide(if (showExcerpt) item.getStrippedExcerptText() else null)
        val image = item.availableImage
        imageView.visibility = if (image != null) VISIBLE else GONE
        if (image != null) {
            ImageLoader.with(context).load(image).into(imageView)
        }
    }
}
