/*
 * Builds attribution text from the event's metric and the link description. The result is the
 * follower placeholder alone, the description alone, or both joined by a localized separator.
 */
package unnamed

import flipboard.gui.section.SectionSwitcher
import flipboard.model.FeedSectionLink
import flipboard.model.Metric

class AttributionTextMapper(
    val link: FeedSectionLink?,
    val sectionFormatter: SectionSwitcher
) : RequestFunction<SectionEvent<Metric>, String> {

    override fun apply(event: SectionEvent<Metric>): String {
        val context = sectionFormatter.activity
        val activity = event.value?.let { FeedItemText.getFollowerPlaceholder(context, it) }
        val sectionLink = link?.description.orEmpty()
        // A null metric or a null placeholder falls back to the description, which may be an empty
        // string.
        return when {
            activity == null -> sectionLink
            sectionLink.isBlank() -> activity
            else -> {
                val separator =
                    context.getString(flipboard.core.R.string.attribution_inline_activity_separator)
                "$activity$separator$sectionLink"
            }
        }
    }
}
