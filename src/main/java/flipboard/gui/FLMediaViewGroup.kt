/*
 * Lays out up to four media items as FLMediaView children in fixed fractional grids with a gap
 * between cells. setImages turns Image models into MediaItems, setItems picks how many to show and
 * which rect set to use, rebuilds the children and binds each through bindItem. onMeasure and
 * onLayout share layoutRects and spacing: each cell's size and position is its rect's fraction of
 * the group, adjusted by half the spacing on every inner edge. A lone view is measured with the
 * parent's specs and the group takes its size.
 */
package flipboard.gui

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.flipboard.data.models.ValidImage
import flipboard.model.Image
import flipboard.model.toValidImage
import unnamed.AdLifecycle
import unnamed.ImageLoader
import unnamed.ViewHelper

/**
 * A ViewGroup which contains between one and four FLMediaViews.
 */
class FLMediaViewGroup(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs), AdLifecycle {
    /**
     * Items currently shown, in the same order as mediaViews; onLayout walks this list and indexes
     * layoutRects and mediaViews by the same position.
     */
    val mediaItems: MutableList<MediaItem> = ArrayList()
    val mediaViews: MutableList<FLMediaView> = ArrayList()
    /**
     * Fractions of the group's width and height, 0 to 1, one rect per shown item.
     */
    var layoutRects = arrayOf<RectF>()
    val spacing: Int
    val placeholderDrawable: Drawable
    /**
     * Set by onVisibilityChanged and passed to ViewHelper.setVisible for each image bound
     * afterwards.
     */
    var clipped = false
    sealed class MediaItem {
        /**
         * True when width over height is at least 1.6; setItems uses the first item's answer to
         * pick the three-item layout.
         */
        abstract fun isWide(): Boolean
        class ImageItem(val image: ValidImage) : MediaItem() {
            override fun isWide(): Boolean {
                val imageWidth = image.width
                val imageHeight = image.height

                // Example: 1600x900 gives 1.78 and is wide, 1200x900 gives 1.33 and is not; a
                // non-positive side yields 0, never wide.
                val ar = if (imageWidth > 0 && imageHeight > 0) {
                    imageWidth * 1f / imageHeight
                } else {
                    0f
                }

                return ar >= 1.6f
            }
        }
        class DrawableItem(val drawable: Drawable) : MediaItem() {
            override fun isWide(): Boolean {
                return drawable.intrinsicWidth * 1f / drawable.intrinsicHeight >= 1.6f
            }
        }
    }

    init {
        spacing = resources.getDimensionPixelSize(flipboard.core.R.dimen.section_item_album_photo_margin)
        placeholderDrawable = ContextCompat.getDrawable(getContext(), flipboard.core.R.color.lightgray_background)!!
    }

    override fun onVisibilityChanged(active: Boolean): Boolean {
        clipped = active
        return active
    }

    override fun onMeasure(origWidthMeasureSpec: Int, origHeightMeasureSpec: Int) {
        val mediaViewCount = mediaViews.size
        if (mediaViewCount == 1) {
            // Column mode

            // The first (and only) child fills all the space.
            val mediaView0 = mediaViews[0]
            mediaView0.measure(origWidthMeasureSpec, origHeightMeasureSpec)
            setMeasuredDimension(mediaView0.measuredWidth, mediaView0.measuredHeight)
        } else {
            // Grid mode

            val spacing = spacing

            // Grid mode takes the spec sizes whatever their mode, so each cell is fixed from them.
            val w = View.MeasureSpec.getSize(origWidthMeasureSpec)
            val h = View.MeasureSpec.getSize(origHeightMeasureSpec)

            val halfSpacing = spacing / 2

            for (i in 0 until mediaViewCount) {
                val rect = layoutRects[i]

                // Half the spacing comes off each side not on the group's outer edge. Example:
                // width 1000, spacing 10, LAYOUT_FOUR: left cell 500 - 5 = 495, right cell 500 - 5
                // = 495, leaving a 10px gap.
                var cellWidth = w * rect.width()
                if (rect.left != 0f) {
                    cellWidth -= halfSpacing
                }
                if (rect.right != 1f) {
                    cellWidth -= halfSpacing
                }

                var cellHeight = h * rect.height()
                if (rect.top != 0f) {
                    cellHeight -= halfSpacing
                }
                if (rect.bottom != 1f) {
                    cellHeight -= halfSpacing
                }

                mediaViews[i].measure(
                        View.MeasureSpec.makeMeasureSpec(cellWidth.toInt(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(cellHeight.toInt(), View.MeasureSpec.EXACTLY))
            }

            setMeasuredDimension(w, h)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Turned into the group's own width and height.
        val r = r - l
        val b = b - t

        val halfSpacing = spacing / 2

        val minMargin = halfSpacing

        val mediaCount = mediaItems.size
        for (i in 0 until mediaCount) {
            val rect = layoutRects[i]

            // Inner edges move in by half the spacing, matching the size cut in onMeasure: a cell
            // at left 0.5 in a 1000px group starts at 505, just after the 0..495 cell.
            val left = (if (rect.left != 0f) (rect.left * r) + minMargin else 0f).toInt()
            val top = (if (rect.top != 0f) (rect.top * b) + minMargin else 0f).toInt()

            val mediaView = mediaViews[i]
            mediaView.layout(left, top, left + mediaView.measuredWidth, top + mediaView.measuredHeight)
        }
    }

    /**
     * A drawable on the Image takes precedence; otherwise it must convert to a ValidImage, and
     * images converting to null are dropped, so setItems may get fewer items than images.
     */
    fun setImages(images: List<Image>, clickListener: View.OnClickListener?, longClickListener: View.OnLongClickListener?) {
        val mediaItems = ArrayList<MediaItem>()

        for (image in images) {
            val drawable = image.drawable
            var mediaItem: MediaItem? = null

            if (drawable != null) {
                mediaItem = MediaItem.DrawableItem(drawable)
            } else {
                val validImage = image.toValidImage()
                if (validImage != null) {
                    mediaItem = MediaItem.ImageItem(validImage)
                }
            }

            if (mediaItem != null) {
                mediaItems.add(mediaItem)
            }
        }

        setItems(mediaItems, clickListener, longClickListener)
    }

    /**
     * Reaches only the current children; views later created by setItems get the selector
     * foreground again.
     */
    fun setMediaViewGroupForeground(drawable: Drawable?) {
        for (fl in mediaViews) {
            fl.setForeground(drawable)
        }
    }

    fun setItems(mediaItems: List<MediaItem>, clickListener: View.OnClickListener?, longClickListener: View.OnLongClickListener?) {
        val itemCount = mediaItems.size
        val mediaViews = this.mediaViews
        val viewCount = mediaViews.size

        // One item onto the one existing view reuses that view after reset; mediaItems keeps the
        // earlier item and the listeners already on the view stay.
        val itemsFit = itemCount == 1 && viewCount == 1
        if (itemsFit) {
            val mediaView = mediaViews.first()
            mediaView.reset()

            bindItem(mediaView, mediaItems.first())
            return
        }

        // Otherwise every child is discarded and rebuilt.
        removeAllViews()
        mediaViews.clear()

        val displayedMediaItems = this.mediaItems
        displayedMediaItems.clear()

        val imageCount = mediaItems.size

        if (imageCount != 0) {
            // Two items show only the first, three or four show all, more than four show the first
            // four. With no items nothing is shown and layoutRects keeps its previous value.
            val displayCount = when {
                imageCount == 1 || imageCount == 2 -> {
                    1
                }
                imageCount > 4 -> {
                    4
                }
                else -> {
                    imageCount
                }
            }

            val truncated = mediaItems.subList(0, displayCount)
            truncated.toCollection(displayedMediaItems)

            layoutRects = when (displayCount) {
                1 -> LAYOUT_SINGLE
                // Three items: a wide first item spans the top half with two cells below;
                // otherwise it fills the left half with two stacked on the right.
                3 -> if (displayedMediaItems[0].isWide()) LAYOUT_THREE_TOP else LAYOUT_THREE_LEFT
                else -> LAYOUT_FOUR
            }
        }

        val finalDisplayedItemCount = displayedMediaItems.size

        for (i in 0 until finalDisplayedItemCount) {
            val mediaView = FLMediaView(context)
            // Each new child gets the selector foreground and the given listeners; null listeners
            // are skipped.
            mediaView.foreground = ContextCompat.getDrawable(context, flipboard.core.R.drawable.rich_item_white_selector)!!
            if (clickListener != null) {
                mediaView.setOnClickListener(clickListener)
            }
            if (longClickListener != null) {
                mediaView.setOnLongClickListener(longClickListener)
            }

            addView(mediaView)
            mediaViews.add(mediaView)

            bindItem(mediaView, displayedMediaItems[i])
        }
    }

    /**
     * Image items record their source size on the view so FLMediaView.onMeasure can keep the
     * ratio, then load through ImageLoader; drawable items set the drawable directly and leave the
     * media size as it was.
     */
    fun bindItem(mediaView: FLMediaView, mediaItem: MediaItem) {
        when (mediaItem) {
            is MediaItem.ImageItem -> {
                val image = mediaItem.image

                // noCrop switches both the view and the request to FIT_CENTER.
                if (image.noCrop) {
                    mediaView.setScaleType(ImageView.ScaleType.FIT_CENTER)
                }

                val width = image.width
                val height = image.height
                mediaView.mediaWidth = width
                mediaView.mediaHeight = height

                ViewHelper.setVisible(mediaView, clipped)

                val ctx = mediaView.context

                val request = ImageLoader.with(ctx)
                request.load(image)

                // The gray placeholder is used only when the image carries no colors.
                if (image.colors.size == 0) {
                    request.placeholder = placeholderDrawable
                }

                if (image.noCrop) {
                    request.scaleType = ImageView.ScaleType.FIT_CENTER
                }

                request.into(mediaView)
            }
            is MediaItem.DrawableItem -> {
                mediaView.setDrawable(mediaItem.drawable)
            }
        }
    }

    /**
     * Rects are (left, top, right, bottom) fractions of the group; edges at 0.5 are inner edges
     * that get the spacing adjustment.
     */
    companion object {
        val LAYOUT_SINGLE = arrayOf(RectF(0f, 0f, 1f, 1f))
        val LAYOUT_THREE_LEFT = arrayOf(RectF(0f, 0f, 0.5f, 1f), RectF(0.5f, 0f, 1f, 0.5f), RectF(0.5f, 0.5f, 1f, 1f))
        val LAYOUT_THREE_TOP = arrayOf(RectF(0f, 0f, 1f, 0.5f), RectF(0f, 0.5f, 0.5f, 1f), RectF(0.5f, 0.5f, 1f, 1f))
        val LAYOUT_FOUR = arrayOf(RectF(0f, 0f, 0.5f, 0.5f), RectF(0.5f, 0f, 1f, 0.5f), RectF(0f, 0.5f, 0.5f, 1f), RectF(0.5f, 0.5f, 1f, 1f))
    }
}
