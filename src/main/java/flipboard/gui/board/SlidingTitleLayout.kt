/*
 * Shows a horizontal strip of titles for the pages of a ViewPager and keeps the strip in step with
 * the pager. setElements builds one strip item per TitleElements entry: an image item, a composite
 * image item, or a text item taken from a small pool. setPager must run first, because setElements
 * reads the pager's current item. updateStrip scrolls the strip, stretches the underline and
 * blends each item's selection colour. applyScrollState fades the background and shrinks and
 * slides the strip as an outside progress goes from 0 to 1, and onLayout re-applies both states
 * once child widths are known.
 */
package flipboard.gui.board

import androidx.core.graphics.ColorUtils
import android.content.res.Resources
import unnamed.setTextOrHide
import unnamed.ThemeUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.model.Image
import java.time.LocalDate
import java.time.Month
import unnamed.ImageLoader
import unnamed.SlidingTitleLayoutPageListener
import unnamed.subscribeQuietly
import unnamed.bindToView
import androidx.core.util.Pools
import unnamed.lerp

class SlidingTitleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Lazy, so the dimension is read only when the first image item needs it.
     */
    private val imageHeight = lazy { resources.getDimension(R.dimen.home_carousel_sliding_image_height) }
    private val itemSpace = resources.getDimensionPixelSize(R.dimen.item_space_more)
    private val scrollBorder = resources.getDimensionPixelSize(R.dimen.home_carousel_scrolling_item_border_inside)
    private val background: View
    private val scrollView: View
    val container: ViewGroup
    private val bottomLine: View
    private val underline: View

    init {
        LayoutInflater.from(context).inflate(R.layout.sliding_title_strip, this)

        background = findViewById(R.id.sliding_title_strip_background)
        scrollView = findViewById(R.id.sliding_title_strip_scroll_view)
        container = findViewById(R.id.sliding_title_strip_container)
        bottomLine = findViewById(R.id.sliding_title_strip_bottom_line)
        underline = findViewById(R.id.sliding_title_strip_underline)

        // In June the underline uses the rainbow_underline drawable; in every other month it uses
        // the brand_red colour.
        underline.setBackgroundResource(
            when (LocalDate.now().month) {
                Month.JUNE -> R.drawable.rainbow_underline
                else -> R.color.brand_red
            })
        // The underline starts at scrollBorder, the same inset that setElements gives the first
        // item as its left margin.
        val p = underline.layoutParams as ViewGroup.MarginLayoutParams
        p.marginStart = scrollBorder
        underline.layoutParams = p
        // With the pivot at the left edge, the scaleX set in updateStrip stretches the underline
        // to the right from a fixed start.
        underline.pivotX = 0f
    }

    private lateinit var viewPager: ViewPager
    /**
     * Only TitleItems are recycled here, and SimplePool keeps at most 10 of them; any extra
     * released items are dropped.
     */
    private val recycledViews = Pools.SimplePool<TitleItem>(10)
    private val items = mutableListOf<StripItem>()
    private var elements: TitleElements = EmptyHeaderPageSource()

    private var selectedIndex = 0
    private var positionOffset = 0f

    /**
     * These three values are stored so that onLayout can re-apply the last scroll state after the
     * layout changes.
     */
    var scrollProgress = 0f
    var scrollStart = 0f
    var scrollDistance = 0f
    private var underlineTravel = 0f
    private var lastItemWidth = 0f

    /**
     * A progress at or below 0 shows the strip in full and shifts it by the progress times its
     * width. Between 0 and 1 the strip shrinks, slides and fades. Above 1, neither branch matches
     * and no view changes.
     */
    fun applyScrollState(scrollProgress: Float, scrollStart: Float, scrollDistance: Float) {
        this.scrollProgress = scrollProgress
        this.scrollStart = scrollStart
        this.scrollDistance = scrollDistance

        val viewWidth = scrollView.width
        when {
            scrollProgress <= 0 -> {
                background.alpha = 1f
                bottomLine.alpha = 1f
                scrollView.scaleX = 1f
                scrollView.scaleY = 1f
                scrollView.translationX = -scrollProgress * viewWidth
                scrollView.visibility = View.VISIBLE
                underline.translationX = 0f
            }
            scrollProgress in 0f..1f -> {
                // The background and bottom line fade out over the first half of the progress. For
                // example, 0.25 gives alpha (0.5 - 0.25) / 0.5 = 0.5.
                if (scrollProgress <= 0.5f) {
                    val alpha = (0.5f - scrollProgress) / 0.5f
                    background.alpha = alpha
                    bottomLine.alpha = alpha
                } else {
                    // The check skips redundant alpha writes on every frame after the fade has
                    // finished.
                    if (background.alpha != 0f || bottomLine.alpha != 0f) {
                        background.alpha = 0f
                        bottomLine.alpha = 0f
                    }
                }

                // The scale moves with progress between 1 and scrollStart, pivoting on the left
                // edge.
                val v = lerp(scrollProgress, 1f, scrollStart)
                scrollView.pivotX = 0f
                scrollView.scaleX = v
                scrollView.scaleY = v
                scrollView.translationX = scrollDistance * scrollProgress
                // The strip is hidden only when the progress is practically at its end, so float
                // rounding near 1 still hides it.
                scrollView.visibility = if (scrollProgress >= 0.999f) View.INVISIBLE else View.VISIBLE
                // underlineTravel is set in onLayout. It stays 0 until a layout has run after
                // setElements, and until then the underline does not move.
                underline.translationX = -scrollProgress * underlineTravel
            }
        }
    }

    /**
     * The position and offset are stored before the range check. This lets onLayout and
     * onAttachedToWindow replay them even when the strip has no children yet.
     */
    fun updateStrip(positionOffset: Float, position: Int) {
        selectedIndex = position
        this.positionOffset = positionOffset
        val count = container.childCount
        if (count == 0 || position < 0 || position >= count) {
            return
        }

        val left: Int
        val width: Float
        val view = container.getChildAt(position)
        // Scroll target and underline width move from the current child toward the next one by
        // positionOffset. scrollBorder is subtracted so that the first item scrolls to 0 despite
        // its left margin.
        left = (view.left - scrollBorder).let { v ->
            val p = position + 1
            if (p < count) {
                val next = container.getChildAt(p)
                // When the next entry is full width, its own width is not used. lastItemWidth,
                // measured in onLayout, is used instead.
                width = if (elements.isFullWidth(p)) {
                    lastItemWidth
                } else {
                    lerp(positionOffset, view.width.toFloat(), next.width.toFloat())
                }
                lerp(positionOffset, v.toFloat(), (next.left - scrollBorder).toFloat()).toInt()
            } else {
                width = lastItemWidth
                v
            }
        }

        scrollView.scrollTo(left, 0)
        // Scaling by target width over measured width sizes the underline. For example, a target
        // of 200 px with a measured width of 100 px gives scaleX 2. A measured width of 0 (not yet
        // measured) leaves the scale at 1.
        underline.scaleX = when (underline.measuredWidth) {
            0 -> 1f
            else -> width / underline.measuredWidth
        }
        // Each item's highlight splits between the current and next page. For example, position 2
        // with offset 0.4 gives item 2 a value of 0.6, item 3 a value of 0.4 and every other item
        // 0. Skipped entries always stay at 0.
        items.forEachIndexed { i, item ->
            val p = when {
                elements.isSkipped(i) -> 0f
                i == position -> 1f - positionOffset
                i == position + 1 -> positionOffset
                else -> 0f
            }
            item.setSelectionProgress(p)
        }
    }

    /**
     * This throws if the strip has no items, because selectedIndex then points past the list.
     */
    fun getCurrentSelected(): View = items[selectedIndex].itemView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The pager may not be set yet when the view is attached, so the strip is synced to it
        // only if it exists.
        if (::viewPager.isInitialized) {
            updateStrip(0f, viewPager.currentItem)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The second-to-last child supplies lastItemWidth and underlineTravel. With fewer than two
        // children, getChildAt returns null and the old values are kept.
        container.getChildAt(container.childCount - 2)?.also { view ->
            lastItemWidth = view.width.toFloat()
            underlineTravel = lastItemWidth + itemSpace
        }
        // Replays the stored strip and scroll state, because both depend on child positions and
        // widths that only exist after layout.
        updateStrip(positionOffset, selectedIndex)
        applyScrollState(scrollProgress, scrollStart, scrollDistance)
    }

    /**
     * Requires setPager to have been called first, since viewPager.currentItem is read below.
     */
    fun setElements(elements: TitleElements) {
        container.removeAllViews()
        // Only text items go back to the pool; image and composite items are discarded.
        items.filterIsInstance<TitleItem>().forEach { recycledViews.release(it) }
        items.clear()
        underlineTravel = 0f

        val currentItem = viewPager.currentItem
        // maxWidth is the full screen width minus the left inset.
        val maxWidth = Resources.getSystem().displayMetrics.widthPixels - scrollBorder
        elements.getCount().apply {
            for (i in 0 until this) {
                var text: CharSequence = elements.getText(i)
                var item: StripItem
                val width: Int

                val image = elements.getImage(i)
                val image2 = elements.getSecondaryImage(i)
                when {
                    image != null -> {
                        item = ImageItem(context, container, clickListener)
                        item.textView.setTextOrHide(text)
                        ImageLoader.with(item.itemView.context).run {
                            load(image)
                            into(item.mediaView).bindToView(item.mediaView).map { item.mediaView }
                                    .doOnNext(MediaToggleConsumerB<Any>(item)).subscribeQuietly()
                        }
                        // The image height is truncated to an int before scaling. For example, a
                        // height of 48.7 and an aspect ratio of 2.5 give 48 * 2.5 = 120 px.
                        width = (imageHeight.value.toInt() * image.aspectRatio()).toInt()
                    }
                    image2 != null -> {
                        item = CompositeImageItem(context, container, clickListener)
                        item.textView.text = text
                        ImageLoader.with(item.itemView.context).run {
                            url = image2.mediumURL
                            into(item.mediaView).bindToView(item.mediaView).map { item.mediaView }
                                    .doOnNext(MediaToggleConsumerC<Any>(item)).subscribeQuietly()
                        }
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    else -> {
                        val titleItem = recycledViews.acquire()
                            ?: TitleItem(context, container, clickListener)
                        item = titleItem
                        titleItem.textView.text = text
                        // The text is measured as it will be displayed, after any transformation
                        // set on the TextView.
                        titleItem.textView.transformationMethod?.also { text = it.getTransformation(text, titleItem.textView) }
                        val textWidth = titleItem.textView.paint.measureText(text.toString())
                        width = when {
                            // Text wider than maxWidth wraps its content even when the entry is
                            // marked full width.
                            textWidth > maxWidth -> ViewGroup.LayoutParams.WRAP_CONTENT
                            elements.isFullWidth(i) -> maxWidth
                            else -> ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                }
                item.itemView.run {
                    val p = layoutParams as (ViewGroup.MarginLayoutParams)
                    p.width = width
                    // Only the first item carries the left inset, and only the last item has no
                    // trailing itemSpace gap.
                    p.leftMargin = if (i == 0) scrollBorder else 0
                    p.rightMargin = if (i == this@apply - 1) 0 else itemSpace
                    layoutParams = p
                }
                // The initial highlight comes from the pager's current item, before any offset
                // arrives through updateStrip.
                item.setSelectionProgress(if (i == currentItem) 1f else 0f)
                container.addView(item.itemView)
                items.add(item)
            }
        }
        this.elements = elements
    }

    /**
     * A tap selects the page whose strip item has the same view identity as the tapped view.
     */
    private val clickListener = View.OnClickListener { view -> viewPager.currentItem = items.indexOfFirst { it.itemView === view } }

    private val pageListener = SlidingTitleLayoutPageListener(this)

    /**
     * The listener is removed from any previous pager first, so only one pager drives this strip.
     */
    fun setPager(pager: ViewPager) {
        if (::viewPager.isInitialized) {
            viewPager.removeOnPageChangeListener(pageListener)
        }
        pager.addOnPageChangeListener(pageListener)
        viewPager = pager
    }

    /**
     * Each item inflates its own layout into the container without attaching it, and sends clicks
     * to the shared listener.
     */
    abstract class StripItem(
        context: Context,
        group: ViewGroup,
        listener: View.OnClickListener,
        layoutId: Int
    ) {
        val itemView: View = LayoutInflater.from(context).inflate(layoutId, group, false).apply {
            setOnClickListener(listener)
        }

        abstract fun setSelectionProgress(progress: Float)
    }

    class ImageItem(context: Context, group: ViewGroup, listener: View.OnClickListener) :
        StripItem(context, group, listener, R.layout.sliding_image) {
        val textView: TextView = itemView.findViewById(R.id.sliding_image_text_view)
        val mediaView: FLMediaView = itemView.findViewById<FLMediaView>(R.id.sliding_image_image_view).apply {
            setScaleType(ImageView.ScaleType.FIT_CENTER)
        }
        val selectedColor = ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)
        val unselectedColor = ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context)

        /**
         * The text colour blends from tertiary to primary, and the image alpha runs from 0.25 at
         * progress 0 to 1.0 at progress 1. The exact endpoints use the theme colours unchanged.
         */
        override fun setSelectionProgress(progress: Float) {
            val color = if (progress == 0f) {
                unselectedColor
            } else if (progress == 1f) {
                selectedColor
            } else {
                ColorUtils.blendARGB(unselectedColor, selectedColor, progress)
            }
            textView.setTextColor(color)
            mediaView.orCreateImageView.alpha = progress * 0.75f + 0.25f
        }
    }

    class CompositeImageItem(context: Context, group: ViewGroup, listener: View.OnClickListener) :
        StripItem(context, group, listener, R.layout.sliding_composite_image_text) {
        val textView: TextView = itemView.findViewById(R.id.sliding_composite_text_view)
        val mediaView: FLMediaView = itemView.findViewById<FLMediaView>(R.id.sliding_composite_image_view).apply {
            setScaleType(ImageView.ScaleType.FIT_CENTER)
        }
        val selectedColor = ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)
        val unselectedColor = ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context)

        /**
         * Uses the same colour blend and image alpha ramp as ImageItem, applied to the composite
         * layout's views.
         */
        override fun setSelectionProgress(progress: Float) {
            val color = if (progress == 0f) {
                unselectedColor
            } else if (progress == 1f) {
                selectedColor
            } else {
                ColorUtils.blendARGB(unselectedColor, selectedColor, progress)
            }
            textView.setTextColor(color)
            mediaView.orCreateImageView.alpha = progress * 0.75f + 0.25f
        }
    }

    /**
     * Supplies the per-position text, images and flags that setElements and updateStrip read, for
     * entries 0 until getCount().
     */
    interface TitleElements {
        fun getCount(): Int

        fun getImage(position: Int): Image?

        fun getSecondaryImage(position: Int): Image?

        fun isFullWidth(position: Int): Boolean

        fun getText(position: Int): String

        fun isSkipped(position: Int): Boolean
    }

    class TitleItem(context: Context, group: ViewGroup, listener: View.OnClickListener) :
        StripItem(context, group, listener, R.layout.sliding_title) {
        val textView: TextView = itemView.findViewById(R.id.sliding_title_text_view)
        val selectedColor = ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)
        val unselectedColor = ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context)

        /**
         * Text-only items change only their text colour, using the same blend endpoints as the
         * image items.
         */
        override fun setSelectionProgress(progress: Float) {
            val color = if (progress == 0f) {
                unselectedColor
            } else if (progress == 1f) {
                selectedColor
            } else {
                ColorUtils.blendARGB(unselectedColor, selectedColor, progress)
            }
            textView.setTextColor(color)
        }
    }
}
