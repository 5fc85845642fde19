/*
 * Builds the bubble's content once in the initializer: the message, plus either a button text or a
 * tap-to-close handler on the whole bubble. show then measures that content and places it in
 * screen coordinates from the anchor's on-screen position. Dismissing by any route runs onDismiss
 * through the popup's dismiss listener.
 */
package flipboard.gui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorInt
import flipboard.core.R

/**
 * A bubble with [message] and, when [buttonTitle] is not empty, a button, placed next to [anchor]:
 * below it (above when [allowFlipping] and there is no room below) for [OrientedView.Orientation.VERTICAL],
 * to its right for [OrientedView.Orientation.HORIZONTAL]. A hint ([isHint]) has no button and closes on any tap.
 */
class TooltipWindow(
    context: Context,
    private val anchor: View,
    private val orientation: OrientedView.Orientation,
    dismissOnButtonClick: Boolean,
    @ColorInt backgroundColor: Int,
    message: CharSequence,
    buttonTitle: CharSequence?,
    isHint: Boolean,
    onButtonClick: (() -> Any?)?,
    onDismiss: (() -> Unit)?
) : PopupWindow(context) {
    /**
     * Only read by show in the vertical case, so set it before calling show.
     */
    var allowFlipping = false

    init {
        val padding = context.resources.getDimensionPixelSize(R.dimen.item_space)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(context).apply { text = message })
        if (!isHint && !buttonTitle.isNullOrEmpty()) {
            content.addView(TextView(context).apply {
                text = buttonTitle
                setOnClickListener {
                    // Closing comes before the callback, so onButtonClick runs with the tooltip
                    // already dismissed when dismissOnButtonClick is set.
                    if (dismissOnButtonClick) dismiss()
                    onButtonClick?.invoke()
                }
            })
        } else {
            // Without a button, the whole bubble closes on a tap.
            content.setOnClickListener { dismiss() }
        }
        contentView = content
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(backgroundColor))
        // Not focusable, so the popup does not take key input from the window beneath it.
        isFocusable = false
        setOnDismissListener { onDismiss?.invoke() }
    }

    fun show() {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val content = contentView
        // The content is measured without limits so that its height is known before choosing
        // between above and below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        if (orientation == OrientedView.Orientation.HORIZONTAL) {
            // The horizontal bubble's top-left sits at the anchor's top-right corner.
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.width, location[1])
        } else {
            val below = location[1] + anchor.height
            val fitsBelow = below + content.measuredHeight <= anchor.rootView.height
            // Example: an anchor at y 1000 that is 100 tall, with content 300 tall in a root view
            // 1300 tall: 1100 + 300 exceeds 1300, so with flipping the bubble goes to y 700.
            val y = if (allowFlipping && !fitsBelow) location[1] - content.measuredHeight else below
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], y)
        }
    }
}
