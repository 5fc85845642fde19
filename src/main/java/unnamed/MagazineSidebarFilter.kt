/*
 * Keeps only sidebar groups of magazine usage type that have a non-null items list and at least
 * one render hint of type sidebar.
 */
package unnamed

import flipboard.model.SidebarGroup

object MagazineSidebarFilter : RequestFunction<List<SidebarGroup>, List<SidebarGroup>> {
    override fun apply(sidebarGroups: List<SidebarGroup>): List<SidebarGroup> {
        // Filter the SidebarGroups to just those we can use
        return sidebarGroups.filter { sidebarGroup ->
            sidebarGroup.isMagazineUsageType() && !sidebarGroup.renderHints.none { renderHint -> renderHint.type == "sidebar" } && sidebarGroup.items != null
        }
    }
}
