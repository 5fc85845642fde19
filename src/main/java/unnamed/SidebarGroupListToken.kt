/*
 * Captures the generic type ArrayList<SidebarGroup> so Gson can deserialize a list of sidebar
 * groups.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import flipboard.model.SidebarGroup

import java.util.ArrayList

class SidebarGroupListToken : TypeToken<ArrayList<SidebarGroup>>()
