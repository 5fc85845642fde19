package unnamed

import flipboard.gui.section.Group
import flipboard.gui.section.PageLayouts
import flipboard.gui.section.SectionPaginator
import flipboard.model.FeedItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inserts a group for the given ad item after the current page and the ad groups that follow it.
 */
class InsertAdGroupFunction(
    arity: Int, state: Any?, owner: Class<*>?,
    name: String, signature: String?, cameraprops: Int
) : FunctionReferenceImpl(arity, state, owner, name, signature, cameraprops), Function1<FeedItem, Any?> {

    override fun invoke(param1: FeedItem) {
        val paginator = this.receiver as SectionPaginator
        // Locked on the paginator so the scan and the replacement see one consistent group list.
        synchronized(paginator) {
            // Find the index after the current page and following ad groups
            var insertAfterGroupIndex = paginator.currentPage
            // Skips groups that are AD pages or whose first item has a flintAd; stops at an empty
            // group or any other group. E.g. current page 2, groups 3 and 4 ads, group 5 regular:
            // insert at 5.
            while (insertAfterGroupIndex + 1 < paginator.groups.size) {
                if (paginator.groups[insertAfterGroupIndex + 1].pageType == Group.PageType.AD) {
                    insertAfterGroupIndex++
                } else {
                    val nextGroupFirstItem = paginator.groups[insertAfterGroupIndex + 1].items.firstOrNull()

                    if (nextGroupFirstItem == null || nextGroupFirstItem.flintAd == null) {
                        break
                    }
                    insertAfterGroupIndex++
                }
            }

            // Create new group with the ad item
            val newAdGroup = Group(
                paginator.section,
                PageLayouts.defaultTemplate,
                param1,
                Group.PageType.REGULAR
            )

            // Insert new group below currently reading group
            val groups = paginator.groups.toMutableList()
            // Requires currentPage < groups.size; otherwise the loop never runs and this index is
            // past the end and throws.
            groups.add(insertAfterGroupIndex + 1, newAdGroup)
            paginator.setGroups(groups)
        }
    }
}
