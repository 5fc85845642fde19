/*
 * Keeps, in order and in a new list, only magazine-usage groups with a sidebar render hint and
 * non-null items.
 */
package unnamed

import flipboard.model.SidebarGroup

object MagazineGroupFilter : RequestFunction<List<SidebarGroup>, List<SidebarGroup>> {
    override fun apply(groups: List<SidebarGroup>): List<SidebarGroup> {
        val sidebarGroups = ArrayList<SidebarGroup>()
        for (group in groups) {
            if (("magazines" == group.usageType && group.renderHints.any { "sidebar" == it.type }) &&
                    group.items != null) {
                sidebarGroups.add(group)
            }
        }
        return sidebarGroups
    }
}
