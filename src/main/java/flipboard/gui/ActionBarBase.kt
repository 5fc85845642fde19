/*
 * Custom layout base whose subclasses measure children with measureChildView and place them
 * through LayoutHelper. Children must carry MarginLayoutParams, which the overrides enforce and
 * generate, so every helper can read margins. The sizes the helpers return are what a caller adds
 * to an edge to place the next child.
 */
package flipboard.gui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * Base of the views that lay their children out by hand: children carry margin layout params, and
 * [LayoutHelper] places one child at a time against an edge and reports the room it took.
 */
abstract class ActionBarBase : ViewGroup {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Any other params type is rejected, so addView converts it through generateLayoutParams.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    /**
     * Children added without params wrap their content and have zero margins.
     */
    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    /**
     * Reads layout_width, layout_height and the layout_margin attributes from XML.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    /**
     * Converted params keep their width and height and get zero margins.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /** Measures a child that is not gone, leaving room for its margins. */
    fun measureChildView(child: View?, widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (child != null && child.visibility != GONE) {
            // Width and height used are 0, so each child may take the whole spec minus its margins
            // and this view's padding.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
    }

    /**
     * Each layoutChildFrom* call places a child against one edge, aligned along the other axis by
     * the gravity, and returns the room it takes including margins; a missing or gone child takes
     * none. The start and end forms return a signed width that moves the edge toward the middle.
     */
    object LayoutHelper {
        /**
         * Null for other params types; every caller then counts the margins as 0.
         */
        private fun View.margins(): MarginLayoutParams? = layoutParams as? MarginLayoutParams

        /**
         * Null and GONE children count as absent; INVISIBLE ones are still placed and take room.
         */
        private fun View?.isLaidOut(): Boolean = this != null && visibility != GONE

        @JvmStatic
        fun getMeasuredWidthWithMargins(view: View?): Int {
            // A view 100 px wide with margins 8 and 12 reports 120.
            if (!view.isLaidOut()) return 0
            val lp = view!!.margins()
            return view.measuredWidth + (lp?.leftMargin ?: 0) + (lp?.rightMargin ?: 0)
        }

        @JvmStatic
        fun getMeasuredHeightWithMargins(view: View?): Int {
            if (!view.isLaidOut()) return 0
            val lp = view!!.margins()
            return view.measuredHeight + (lp?.topMargin ?: 0) + (lp?.bottomMargin ?: 0)
        }

        private fun horizontalOffset(child: View, left: Int, right: Int, gravity: Int): Int {
            val lp = child.margins()
            val start = left + (lp?.leftMargin ?: 0)
            val end = right - (lp?.rightMargin ?: 0)
            // START and END resolve against the child's own layout direction. For centering,
            // bounds 0 to 200, margins 10 and width 80 give start 10, end 190 and x = 10 + (180 -
            // 80) / 2 = 60. RIGHT gives 110, and any other gravity gives the left margin edge.
            return when (Gravity.getAbsoluteGravity(gravity, child.layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> start + (end - start - child.measuredWidth) / 2
                Gravity.RIGHT -> end - child.measuredWidth
                else -> start
            }
        }

        private fun verticalOffset(child: View, top: Int, bottom: Int, gravity: Int): Int {
            val lp = child.margins()
            val start = top + (lp?.topMargin ?: 0)
            val end = bottom - (lp?.bottomMargin ?: 0)
            // Vertical gravity needs no direction resolution; TOP and unset gravity fall to the
            // top margin edge.
            return when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> start + (end - start - child.measuredHeight) / 2
                Gravity.BOTTOM -> end - child.measuredHeight
                else -> start
            }
        }

        private fun place(child: View, x: Int, y: Int) {
            // Children always get exactly their measured size.
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
        }

        @JvmStatic
        fun layoutChildFromTop(child: View?, top: Int, left: Int, right: Int, gravity: Int): Int {
            if (!child.isLaidOut()) return 0
            // The returned height lets the caller move top down past this child and its margins.
            place(child!!, horizontalOffset(child, left, right, gravity), top + (child.margins()?.topMargin ?: 0))
            return getMeasuredHeightWithMargins(child)
        }

        @JvmStatic
        fun layoutChildFromBottom(child: View?, bottom: Int, left: Int, right: Int, gravity: Int): Int {
            if (!child.isLaidOut()) return 0
            // The child's bottom edge sits bottomMargin above the given bottom.
            val y = bottom - (child!!.margins()?.bottomMargin ?: 0) - child.measuredHeight
            place(child, horizontalOffset(child, left, right, gravity), y)
            return getMeasuredHeightWithMargins(child)
        }

        @JvmStatic
        fun layoutChildFromLeft(child: View?, left: Int, top: Int, bottom: Int, gravity: Int): Int {
            if (!child.isLaidOut()) return 0
            place(child!!, left + (child.margins()?.leftMargin ?: 0), verticalOffset(child, top, bottom, gravity))
            return getMeasuredWidthWithMargins(child)
        }

        @JvmStatic
        fun layoutChildFromRight(child: View?, right: Int, top: Int, bottom: Int, gravity: Int): Int {
            if (!child.isLaidOut()) return 0
            // Right 300, right margin 8 and width 50 put the child at x 242.
            val x = right - (child!!.margins()?.rightMargin ?: 0) - child.measuredWidth
            place(child, x, verticalOffset(child, top, bottom, gravity))
            return getMeasuredWidthWithMargins(child)
        }

        /** In right-to-left layouts start is the right edge, and the returned width is negative. */
        @JvmStatic
        fun layoutChildFromStart(child: View?, start: Int, top: Int, bottom: Int, gravity: Int, isRtl: Boolean): Int =
            if (isRtl) -layoutChildFromRight(child, start, top, bottom, gravity)
            else layoutChildFromLeft(child, start, top, bottom, gravity)

        /** In left-to-right layouts end is the right edge, and the returned width is negative. */
        @JvmStatic
        fun layoutChildFromEnd(child: View?, end: Int, top: Int, bottom: Int, gravity: Int, isRtl: Boolean): Int =
            if (isRtl) layoutChildFromLeft(child, end, top, bottom, gravity)
            else -layoutChildFromRight(child, end, top, bottom, gravity)

        /** Centers the child within the given bounds. */
        @JvmStatic
        fun layoutChildCentered(child: View?, left: Int, top: Int, right: Int, bottom: Int) {
            // Both axes use the margin-adjusted centering of the offset helpers, and nothing is
            // returned since no edge moves.
            if (!child.isLaidOut()) return
            place(child!!, horizontalOffset(child, left, right, Gravity.CENTER_HORIZONTAL), verticalOffset(child, top, bottom, Gravity.CENTER_VERTICAL))
        }
    }
}
