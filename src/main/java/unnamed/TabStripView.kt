/*
 * Shows which tab is selected. setScrollPosition stores the pager's position and offset, recolors
 * every child tab, and invalidates the view. onDraw then draws a bar along the bottom that moves
 * from the selected tab toward the next one. The colors and filters are read on every call, so
 * they should be set before the first call.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The row of tabs inside a sliding tab layout. It tints the selected tab and draws an indicator
 * under it that slides toward the next tab while the pager scrolls.
 */
class TabStripView(context: Context) : LinearLayout(context) {
    /** The indicator colors, one per tab, repeating when there are fewer colors than tabs. */
    class IndicatorColors {
        @JvmField var colors = IntArray(0)

        /**
         * The colors repeat: with 3 colors, position 4 uses colors[1]. An empty array would divide
         * by zero, which is why onDraw checks for colors first.
         */
        fun colorAt(position: Int): Int = colors[position % colors.size]
    }

    @JvmField val colorsHolder = IndicatorColors()
    @JvmField var selectedColor = 0
    @JvmField var selectedFilter: ColorFilter? = null
    @JvmField var unselectedColor = 0
    @JvmField var unselectedFilter: ColorFilter? = null
    /** Unseen counts by tab; selecting a tab clears its count. */
    @JvmField val badgeCounts = SparseIntArray()
    @JvmField val tabIcons = ArrayList<View>()
    @JvmField val badgeViews = ArrayList<TextView>()

    private var selectedPosition = 0
    private var selectionOffset = 0f
    private val indicatorPaint = Paint()
    /**
     * 3 dp converted to whole pixels, truncated: at density 2.75 this gives 8 px.
     */
    private val indicatorHeight = (3 * resources.displayMetrics.density).toInt()

    init {
        // A LinearLayout skips onDraw by default, and without this call the bar would never be
        // drawn.
        setWillNotDraw(false)
    }

    fun setScrollPosition(offset: Float, position: Int) {
        selectionOffset = offset
        selectedPosition = position
        // Image tabs are tinted with a color filter and text tabs with a text color. A child of
        // any other type keeps its colors.
        for (i in 0 until childCount) {
            val selected = i == position
            when (val tab = getChildAt(i)) {
                is ImageView -> tab.colorFilter = if (selected) selectedFilter else unselectedFilter
                is TextView -> tab.setTextColor(if (selected) selectedColor else unselectedColor)
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no child at the selected position, for example in an empty strip, no bar is drawn.
        val selected = getChildAt(selectedPosition) ?: return
        var left = selected.left.toFloat()
        var right = selected.right.toFloat()
        val next = getChildAt(selectedPosition + 1)
        if (selectionOffset > 0f && next != null) {
            // The edges move in a straight line toward the next tab. With the selected tab at
            // 0..100, the next at 100..250 and an offset of 0.4, the bar spans 40..160.
            left += selectionOffset * (next.left - left)
            right += selectionOffset * (next.right - right)
        }
        // Without colors the paint keeps its last color, which is black for a new Paint.
        if (colorsHolder.colors.isNotEmpty()) indicatorPaint.color = colorsHolder.colorAt(selectedPosition)
        // The bar fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, (height - indicatorHeight).toFloat(), right, height.toFloat(), indicatorPaint)
    }
}
