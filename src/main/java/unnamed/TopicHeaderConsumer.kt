/*
 * Fills a section header's description from the first boards result. Up to three subsection titles
 * go into an HTML format string, which is parsed and set on the header view.
 */
package unnamed

import android.text.Html
import flipboard.core.R
import flipboard.gui.section.SectionSwitcher
import flipboard.model.BoardsResponse

class TopicHeaderConsumer(val section: SectionSwitcher) : CheckedConsumer<BoardsResponse> {

    override fun accept(result: BoardsResponse) {
        val localSection = this.section
        val activity = localSection.activity
        // first() throws NoSuchElementException when results is empty.
        val info = result.results.first()
        val topicList = info.subsections.take(3)
        // take(3) caps the list at three. With zero or one subsection, the one-topic string with
        // the section's own title is used. For example, one subsection named A still shows the
        // section title, not A.
        val description = when (topicList.size) {
            2 -> StringFormatter.format(
                activity.resources.getString(R.string.stories_about_2_topics_and_more_html_format),
                topicList[0].title,
                topicList[1].title
            )
            3 -> StringFormatter.format(
                activity.resources.getString(R.string.stories_about_3_topics_and_more_html_format),
                topicList[0].title,
                topicList[1].title,
                topicList[2].title
            )
            else -> StringFormatter.format(
                activity.resources.getString(R.string.stories_about_1_topic_and_more_html_format),
                localSection.section.title
            )
        }
        // The format strings are HTML, read in legacy mode with no image getter or tag handler.
        localSection.headerView.setDescription(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY, null, null))
    }
}
