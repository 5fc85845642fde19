/*
 * A single process-wide slot: setting it replaces the item for every reader, and null means no
 * item.
 */
package unnamed

import com.flipboard.customTabs.CustomTabsData

/** The item shown in the open custom tab. */
object CustomTabsDataStore {
    var data: CustomTabsData? = null
}
