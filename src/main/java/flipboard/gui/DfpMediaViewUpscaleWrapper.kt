/*
 * Shows a single child enlarged by a factor of 1.44. The child is measured at the wrapper's size
 * divided by 1.44 and then scaled by 1.44 from its top-left corner, so it draws over the wrapper's
 * full measured area.
 */
package flipboard.gui

import unnamed.Logger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec.getMode
import android.view.View.MeasureSpec.getSize
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.FrameLayout

class DfpMediaViewUpscaleWrapper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var child: View

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = getSize(widthMeasureSpec)
        val heightSize = getSize(heightMeasureSpec)

        // A 720x360 wrapper measures the child at 500x250, which the scale brings back to 720x360;
        // the measure modes pass through unchanged.
        child.measure(
                makeMeasureSpec((widthSize / 1.44f).toInt(), getMode(widthMeasureSpec)),
                makeMeasureSpec((heightSize / 1.44f).toInt(), getMode(heightMeasureSpec))
        )
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onViewAdded(view: View) {
        // A second child only produces an error log; child keeps referring to the first view.
        if (childCount > 1) {
            Logger.main.error("This view can only have one child")
            return
        }

        child = view.apply {
            pivotY = 0f
            scaleX = 1.44f
            pivotX = 0f
            scaleY = 1.44f
        }
    }

}
