/*
 * Builds a vertical box with a dark background, holding a white hint text above a tappable dismiss
 * text, and sets it as the popup's content. show places the box against the anchor, and its touch
 * interceptor closes the popup on touches outside it while dismissOnOutsideTouch is on.
 */
package flipboard.gui

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import flipboard.core.R

/**
 * A small popup next to [anchor] with a hint text and a dismiss button. It is laid out below the
 * anchor, or above it when [above] is set.
 */
class HintPopup(
    context: Context,
    private val anchor: View,
    val orientation: Orientation,
    private val above: Boolean,
    hintTextResId: Int,
    dismissTextResId: Int,
    val isAutoShown: Boolean,
) : PopupWindow(context) {
    enum class Orientation { VERTICAL }

    /** When set, a touch outside the popup closes it. */
    var dismissOnOutsideTouch = true

    init {
        // The same spacing is used as padding on all four sides, and half of it separates the
        // dismiss text from the hint.
        val padding = context.resources.getDimensionPixelSize(R.dimen.spacing_16)
        val content = LinearLayout(context).apply {
            this.orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(ContextCompat.getColor(context, R.color.gray_dark))
        }
        content.addView(TextView(context).apply {
            setText(hintTextResId)
            setTextColor(ContextCompat.getColor(context, R.color.white))
        })
        content.addView(TextView(context).apply {
            setText(dismissTextResId)
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setPadding(0, padding / 2, 0, 0)
            // Tapping the dismiss text closes the popup whatever dismissOnOutsideTouch is set to.
            setOnClickListener { dismiss() }
        })
        contentView = content
        // Wrapping content lets the popup take the size of its text instead of a fixed box.
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setTouchInterceptor(OutsideTouchListener())
    }

    fun show() {
        if (above) {
            // The popup has to be measured before it is shown, because its height is needed to
            // place it above the anchor.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // showAsDropDown starts at the anchor's bottom edge, so this offset moves the popup up
            // to end at the anchor's top. Example: an anchor 48 tall and content 120 tall give a y
            // offset of -168.
            showAsDropDown(anchor, 0, -(anchor.height + contentView.measuredHeight))
        } else {
            showAsDropDown(anchor)
        }
    }

    private inner class OutsideTouchListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Only ACTION_OUTSIDE is checked; returning false lets every other touch reach the
            // popup as usual.
            if (event.action == MotionEvent.ACTION_OUTSIDE && dismissOnOutsideTouch) {
                dismiss()
                return true
            }
            return false
        }
    }
}
