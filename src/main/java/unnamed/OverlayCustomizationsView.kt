/*
 * For each overlay of the bound item that targets this index, adds one child: an image view when
 * the overlay has an image, otherwise a styled text view. Each child keeps its overlay as its tag.
 * onMeasure reads the tag to turn fractions into margins, and setCarouselPageActive reads it to
 * choose the children to fade.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import flipboard.model.FeedItem
import flipboard.model.OverlayCustomizations
import flipboard.service.Section

/**
 * The texts and images that an item's render hints lay over page [index] of it. Insets and the image's
 * maximum size are fractions of this view's size less its padding; the overlays fade in when the page becomes active.
 */
open class OverlayCustomizationsView(context: Context) : FrameLayout(context), CarouselPageItem {
    /**
     * Set this before bindItem, because only overlays whose target index matches are added.
     */
    var index = 0

    open fun bindItem(parent: Section?, section: Section, item: FeedItem) {
        // Clears earlier children so that a rebind never stacks overlays. An item with no overlays
        // leaves the view empty.
        removeAllViews()
        item.getOverlayCustomizations()?.filter { it.targetMultipageIndex == index }?.forEach { overlay ->
            val view = if (overlay.image != null) {
                ImageView(context).apply {
                    adjustViewBounds = true
                    ImageLoader.with(context).load(overlay.image).into(this)
                }
            } else {
                TextView(context).apply {
                    text = overlay.text
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, overlay.fontSize.toFloat())
                    // A multiple of zero or less keeps the default spacing. A value of 1.5 spaces
                    // lines at one and a half times their normal height.
                    if (overlay.lineHeightMultiple > 0) setLineSpacing(0f, overlay.lineHeightMultiple.toFloat())
                    // Only the exact strings bold and serif change the weight and family; any
                    // other value gives normal sans-serif.
                    val style = if (overlay.fontWeight == "bold") Typeface.BOLD else Typeface.NORMAL
                    typeface = Typeface.create(if (overlay.fontType == "serif") Typeface.SERIF else Typeface.SANS_SERIF, style)
                }
            }
            overlay.clickOutURL?.let { url -> view.setOnClickListener { SocialActions.openUrl(context, Uri.parse(url)) } }
            view.tag = overlay
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravityOf(overlay)))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The space inside the padding. A 1080 px spec with 40 px of padding on each side leaves
        // 1000 px, so a left inset of 0.1 becomes a 100 px margin.
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val height = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val overlay = child.tag as? OverlayCustomizations ?: continue
            val params = child.layoutParams as LayoutParams
            params.setMargins((overlay.leftInset * width).toInt(), (overlay.topInset * height).toInt(),
                (overlay.rightInset * width).toInt(), (overlay.bottomInset * height).toInt())
            if (child is ImageView) {
                // Caps apply only when positive: an imageMaxWidth of 0.5 with a 1000 px width
                // limits the image to 500 px.
                if (overlay.imageMaxWidth > 0) child.maxWidth = (overlay.imageMaxWidth * width).toInt()
                if (overlay.imageMaxHeight > 0) child.maxHeight = (overlay.imageMaxHeight * height).toInt()
            }
        }
        // Margins and caps are written before the frame measures its children, so they take effect
        // in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setCarouselPageActive(active: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.tag !is OverlayCustomizations) continue
            // Cancels any running fade first, so an older animation cannot overwrite the new
            // state.
            child.animate().cancel()
            // Activation fades up to full opacity from the current alpha; deactivation hides the
            // child at once, without animation.
            if (active) child.animate().alpha(1f) else child.alpha = 0f
        }
    }

    /**
     * Unknown or missing alignments fall back to top and start. For example, center with bottom
     * yields CENTER_HORIZONTAL or BOTTOM.
     */
    private fun gravityOf(overlay: OverlayCustomizations): Int {
        val horizontal = when (overlay.horizontalAlignment) {
            "center" -> Gravity.CENTER_HORIZONTAL
            "right" -> Gravity.END
            else -> Gravity.START
        }
        val vertical = when (overlay.verticalAlignment) {
            "center" -> Gravity.CENTER_VERTICAL
            "bottom" -> Gravity.BOTTOM
            else -> Gravity.TOP
        }
        return horizontal or vertical
    }
}
