/*
 * Horizontal row of exactly four inflated tag views, built once in init and returned by
 * getTopicTagViews. A detached tag view with the same start margin lets a topic be measured before
 * it is placed. The available width says how much room tags and gaps may take in one row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import flipboard.core.R
import flipboard.gui.TopicTagView

/** One row of the topic picker: up to four topic tags side by side, spaced by topic_grid_spacing. */
class TopicTagsContainer(context: Context) : LinearLayout(context) {
    private val tagSpacing = resources.getDimensionPixelSize(R.dimen.topic_grid_spacing)
    private val topicTagViews: List<TopicTagView>

    init {
        orientation = HORIZONTAL
        // Full spacing at the sides and half above and below, so stacked rows are one spacing
        // apart: spacing 8 gives 4 + 4 between rows.
        setPadding(tagSpacing, tagSpacing / 2, tagSpacing, tagSpacing / 2)
        topicTagViews = List(MAX_TAGS) { createTagView(context) }
        topicTagViews.forEachIndexed { index, tag ->
            addView(tag, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // Only tags after the first get a start margin, so n tags use n - 1 gaps: four
                // tags with spacing 8 take 24px of gaps.
                if (index > 0) marginStart = tagSpacing
            })
        }
    }

    fun getTopicTagViews(): List<TopicTagView> = topicTagViews

    /** A detached tag for measuring a topic before it is placed; its margin counts the spacing before it. */
    fun newMeasuringTagView(): TopicTagView = createTagView(context).apply {
        layoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = tagSpacing }
    }

    /** The row width that tags and the spacing between them may fill: the screen width less this row's padding. */
    fun getTotalAvailableWidthForTopicTagViews(): Int =
        resources.displayMetrics.widthPixels - paddingLeft - paddingRight

    companion object {
        const val MAX_TAGS = 4

        private fun createTagView(context: Context): TopicTagView =
            LayoutInflater.from(context).inflate(R.layout.simple_topic_tag_view, null, false) as TopicTagView
    }
}
