/*
 * Draws a filled triangle whose size, direction and apex alignment come from attributes, and
 * measures to exactly the triangle plus padding. updatePath resolves START and END against the
 * layout direction and builds only upward- or rightward-pointing shapes. For DOWN and LEFT it
 * builds the mirrored shape and sets needsRotation, and onDraw then turns the canvas 180 degrees
 * around the view center to flip it into place. The cached layoutDirection lets onDraw rebuild the
 * path when a relative setting meets a changed layout direction.
 */
package flipboard.gui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import flipboard.core.R

class TriangleView : View {
    private var pointDirection: Direction = Direction.UP
    /**
     * Written by updatePath and read by onDraw. It is true for DOWN and LEFT after START and END
     * are resolved.
     */
    private var needsRotation = true
    private var pointAlignment = Alignment.CENTER

    /**
     * Layout direction the current path was built for, which onDraw compares with the live value.
     */
    private var layoutDirection = -1

    private val fillPaint = Paint()

    private val trianglePath = Path()

    private var triangleHeight: Int = 0
    private var triangleBase: Int = 0

    constructor(context: Context) : super(context) {
        fillPaint.style = Paint.Style.FILL

        updatePath()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        fillPaint.style = Paint.Style.FILL

        context.obtainStyledAttributes(attrs, R.styleable.TriangleView, 0, 0).run {
            // Without attributes the fill keeps the Paint's default color, and both sizes stay 0,
            // so the view measures as padding alone.
            fillPaint.color = getColor(R.styleable.TriangleView_fillColor, fillPaint.color)
            triangleBase = getDimensionPixelSize(R.styleable.TriangleView_triangleBase, triangleBase)
            triangleHeight = getDimensionPixelSize(R.styleable.TriangleView_triangleHeight, triangleHeight)
            // Enum attributes are read as ordinal positions, so their integer values must follow
            // the declaration order. A missing attribute gives -1 and an out-of-range value gives
            // null, and both keep the default.
            pointDirection = Direction.entries.getOrNull(getInt(R.styleable.TriangleView_pointDirection, -1)) ?: pointDirection
            pointAlignment = Alignment.entries.getOrNull(getInt(R.styleable.TriangleView_pointAlignment, -1)) ?: pointAlignment
            recycle()
        }

        updatePath()
    }

    private fun updatePath() {
        layoutDirection = getLayoutDirection()
        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

        val pointDirection = pointDirection.toAbsoluteDirection(isRtl)
        val pointAlignment = pointAlignment.toAbsoluteAlignment(isRtl)

        var triangleBase = triangleBase.toFloat()
        val triangleHeight = triangleHeight.toFloat()

        trianglePath.reset()

        val needsRotation = pointDirection == Direction.DOWN || pointDirection == Direction.LEFT
        this.needsRotation = needsRotation

        when (pointDirection) {
            Direction.LEFT, Direction.RIGHT -> {
                trianglePath.moveTo(0f, 0f)
                trianglePath.lineTo(0f, triangleBase)
                trianglePath.lineTo(triangleHeight, when(pointAlignment) {
                    // Because the 180-degree turn also swaps top and bottom, a rotated TOP
                    // alignment places the apex at triangleBase so that it ends up at the top.
                    Alignment.TOP -> if (needsRotation) triangleBase else 0f
                    Alignment.BOTTOM -> if (needsRotation) 0f else triangleBase
                    else -> triangleBase / 2f
                })
            }
            else -> {
                // Base along the bottom edge and apex at y = 0 form an upward shape. For example,
                // DOWN with LEFT alignment, base 20 and height 10 puts the apex at (20, 0), and
                // the canvas turn moves it to the bottom left.
                trianglePath.moveTo(0f, triangleHeight)
                trianglePath.lineTo(triangleBase, triangleHeight)
                trianglePath.lineTo(when (pointAlignment) {
                    Alignment.LEFT -> if (needsRotation) triangleBase else 0f
                    Alignment.RIGHT -> if (needsRotation) 0f else triangleBase
                    else -> triangleBase / 2f
                }, 0f)
            }
        }

        trianglePath.close()

        // A rotated path is offset by right and bottom padding because the turn maps those offsets
        // onto the left and top padding. An unrotated path is simply offset by left and top
        // padding.
        trianglePath.offset(
                if (needsRotation) paddingRight.toFloat() else paddingLeft.toFloat(),
                if (needsRotation) paddingBottom.toFloat() else paddingTop.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        // Check if we need to update our path/rotation based on layout direction
        if (
                (pointDirection.isRelative() || pointAlignment.isRelative()) &&
                layoutDirection != getLayoutDirection()) {
            updatePath()
        }

        val width = measuredWidth
        val height = measuredHeight

        if (needsRotation) {
            // Rotate the canvas 180deg, and then draw our path (it will appear in the right position)
            canvas.save()
            // The turn uses the measured center, which maps the point at (paddingRight,
            // paddingBottom) to the far corner minus that padding, inside the content area.
            canvas.rotate(180f, width / 2f, height / 2f)
        }

        canvas.drawPath(trianglePath, fillPaint)

        // Reset canvas to original rotation
        if (needsRotation) {
            canvas.restore()
        }
    }

    /**
     * Ignores the parent's measure specs and always reports the triangle size plus padding. START
     * and END point sideways in either layout direction, so they are sized like LEFT and RIGHT.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingTop + paddingBottom

        // Example: base 20, height 10 and padding 4 on every side measure 28 by 18 for UP or DOWN,
        // and 18 by 28 for LEFT, RIGHT, START or END.
        when (pointDirection) {
            Direction.LEFT -> setMeasuredDimension(triangleHeight + horizontalPadding, triangleBase + verticalPadding)
            Direction.RIGHT, Direction.START, Direction.END -> setMeasuredDimension(triangleHeight + horizontalPadding, triangleBase + verticalPadding)
            Direction.DOWN -> setMeasuredDimension(triangleBase + horizontalPadding, triangleHeight + verticalPadding)
            else -> setMeasuredDimension(triangleBase + horizontalPadding, triangleHeight + verticalPadding)
        }
    }

    /**
     * Rebuilds the path, and measures and draws again, since a change between vertical and
     * horizontal also changes the measured size.
     */
    fun setPointDirection(pointDirection: Direction) {
        if (this.pointDirection != pointDirection) {
            this.pointDirection = pointDirection
            updatePath()
            requestLayout()
            invalidate()
        }
    }

    enum class Direction(private val isRelative: Boolean = false) {
        UP, DOWN, LEFT, RIGHT, START(isRelative = true), END(isRelative = true);

        fun isRelative() = isRelative

        fun toAbsoluteDirection(isRtl: Boolean) = when (this) {
            // START points left in left-to-right layouts and right in right-to-left ones, and END
            // does the reverse.
            START -> if (isRtl) RIGHT else LEFT
            END -> if (isRtl) LEFT else RIGHT
            else -> this
        }
    }

    enum class Alignment(private val isRelative: Boolean = false) {
        CENTER, TOP, BOTTOM, LEFT, RIGHT, START(isRelative = true), END(isRelative = true);

        fun isRelative() = isRelative

        /**
         * Resolved the same way as Direction, so START aligns the apex to the left edge in
         * left-to-right layouts.
         */
        fun toAbsoluteAlignment(isRtl: Boolean) = when (this) {
            START -> if (isRtl) RIGHT else LEFT
            END -> if (isRtl) LEFT else RIGHT
            else -> this
        }
    }
}
