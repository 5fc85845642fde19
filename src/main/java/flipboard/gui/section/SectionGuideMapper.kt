/*
 * Flattens a content guide response into one row list. Each group adds a header row, then its
 * sections mapped to item rows and merged in through CollectionSorter.addAllSorted.
 */
package flipboard.gui.section

import flipboard.core.R
import flipboard.model.flapresponse.ContentGuideResponse
import unnamed.CollectionSorter
import unnamed.GuideItemAction
import unnamed.RequestFunction
import unnamed.SectionHeaderRow
import unnamed.SectionItemRow

class SectionGuideMapper(val host: SectionSwitcher) : RequestFunction<ContentGuideResponse, List<Any>> {

    override fun apply(response: ContentGuideResponse): List<Any> {
        val items = mutableListOf<Any>()
        response.groups.forEach { group ->
            items.add(SectionHeaderRow(group.title))

            val groupItems: List<SectionItemRow> = group.sections.map { item ->
                val profile = item.feedType == "profile"
                SectionItemRow(
                        item.title,
                        item.description,
                        item.service,
                        item.image,
                        fallbackResId = if (profile) {
                            R.drawable.avatar_default
                        } else {
                            R.drawable.light_gray_box
                        },
                        useCircularTransform = profile,
                        action = GuideItemAction(item, host)
                )
            }

            CollectionSorter.addAllSorted(groupItems, items)
        }
        return items
    }
}
