package unnamed

import flipboard.model.SidebarGroup

import java.util.ArrayList

/**
 * Only fixes the generic type argument to ArrayList<SidebarGroup>.
 */
class SidebarGroupListToken : bvc<ArrayList<SidebarGroup>>()
