/*
 * Keeps a seek bar between two labels in step with the section's pages: the left label shows the
 * current 1-based page and the right one the page count.
 */
package flipboard.gui.section

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/** A page slider under the section's flip view: dragging jumps to a page; each side label takes its own click. */
class SectionScrubber(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun interface OnScrubListener {
        fun onScrub(index: Int)
    }

    private val leftLabel = TextView(context)
    private val seekBar = SeekBar(context)
    private val rightLabel = TextView(context)
    private var scrubListener: OnScrubListener? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(leftLabel)
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightLabel)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is 0-based, so the first page shows as 1.
                leftLabel.text = (progress + 1).toString()
                // Only drags by the user reach the listener, so setPosition updates the label
                // without echoing back.
                if (fromUser) scrubListener?.onScrub(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    fun setScrubberListener(listener: OnScrubListener) {
        scrubListener = listener
    }

    fun setLeftLabelClick(listener: OnClickListener) = leftLabel.setOnClickListener(listener)

    fun setRightLabelClick(listener: OnClickListener) = rightLabel.setOnClickListener(listener)

    fun setNumberOfPages(count: Int) {
        // The bar runs from 0 to count - 1, so 10 pages give 0 to 9. Zero pages keep max at 0
        // instead of -1.
        seekBar.max = maxOf(count - 1, 0)
        rightLabel.text = count.toString()
    }

    fun setPosition(index: Int) {
        seekBar.progress = index
    }
}
