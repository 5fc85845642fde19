/*
 * Draws a filled bar under a chosen character range of the text, on each line that holds the whole
 * range, and adds the bar's height to the measured height. Color and thickness come from XML
 * attributes with defaults and live in linePaint, so the setters only update the paint and request
 * a redraw or respacing.
 */
package flipboard.gui

import kotlin.math.roundToInt
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import unnamed.BaseTextView

/**
 * A TextView subclass that allows a specific range to be underlined.
 */
class FLPartialUnderlineTextView(context: Context, attrs: AttributeSet?) : BaseTextView(context, attrs, 0) {
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /**
     * Character indices; drawing needs both set, lower at least 0 and upper at most the last
     * index.
     */
    var underlineLowerBound: Int? = null
    var underlineUpperBound: Int? = null

    /**
     * Gap of 4dp between the line's baseline and the bar.
     */
    val underlineOffset = context.resources.displayMetrics.density * 4f

    private var lineColor: Int
        get() = linePaint.color
        set(value) {
            if (linePaint.color != value) {
                linePaint.color = value
                invalidate()
            }
        }

    /**
     * Kept in the paint's strokeWidth; with FILL style it serves only as the number used for the
     * bar height and measuring.
     */
    private var underlineHeight: Float
        get() = linePaint.strokeWidth
        set(value) {
            if (linePaint.strokeWidth != value) {
                linePaint.strokeWidth = value
                // Reapplies the current extra spacing with the multiplier set to 1.0.
                setLineSpacing(lineSpacingExtra, 1.0f)
            }
        }

    init {
        val resources = context.resources
        // Defaults are 4dp and the brand underline color, replaced by the underlineColor and
        // underlineHeight attributes when present.
        val defaultLineHeight = resources.displayMetrics.density * 4f
        val defaultLineColor = ContextCompat.getColor(context, flipboard.core.R.color.cover_underline_brand)
        val attributes = context.obtainStyledAttributes(attrs, flipboard.core.R.styleable.FLPartialUnderlineTextView, 0, 0)
        lineColor = attributes.getColor(flipboard.core.R.styleable.FLPartialUnderlineTextView_underlineColor, defaultLineColor)
        underlineHeight = attributes.getDimension(flipboard.core.R.styleable.FLPartialUnderlineTextView_underlineHeight, defaultLineHeight)
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val currentWidth = measuredWidth
        val currentHeight = measuredHeight
        // Example: a 4dp bar at density 2 adds 8px below the text's own height.
        setMeasuredDimension(currentWidth, currentHeight + underlineHeight.roundToInt())
    }

    override fun onDraw(canvas: Canvas) {
        val theText = text
        val lowerBound = underlineLowerBound
        val upperBound = underlineUpperBound

        if (theText != null && theText.isNotEmpty() && lowerBound != null && upperBound != null) {
            if (lowerBound >= 0 && upperBound <= theText.length - 1) {
                val layout = layout
                val lowerBnd = lowerBound

                val upperBnd = upperBound
                var line = 0
                val rect = Rect()
                val lineCount = lineCount
                while (line < lineCount) {
                    val lineStart = layout.getLineStart(line)
                    // Only a line containing both bounds gets the bar, so a range split across
                    // lines draws nothing.
                    if (lineStart <= lowerBnd && layout.getLineEnd(line) >= upperBnd) {
                        val startX = layout.getPrimaryHorizontal(lowerBnd)
                        val endX = layout.getPrimaryHorizontal(upperBnd)
                        // getLineBounds returns the line's baseline, so the bar starts
                        // underlineOffset below it.
                        val startY = getLineBounds(line, rect) + underlineOffset
                        val endY = startY + underlineHeight
                        canvas.drawRect(startX, startY, endX, endY, linePaint)
                    }
                    line += 1
                }
            }
        }

        // The bar is drawn first so the text is painted over it.
        super.onDraw(canvas)
    }
}
