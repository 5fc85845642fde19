/*
 * A group-header feed row that copies its title and subtitle from the group link once, at
 * construction.
 */
package unnamed

import flipboard.model.FeedItem

/** Title row above the members of a named group. */
class GroupHeaderItem(@JvmField val groupSectionLink: GroupSectionLink<FeedItem>) : FeedRow(RowViewType.GROUP_HEADER, false, true, false) {
    val title = groupSectionLink.groupName
    val subtitle = groupSectionLink.description
}
