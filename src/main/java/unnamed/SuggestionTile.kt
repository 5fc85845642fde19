/*
 * Holds a tile's suggestion, navigation origin and optional parent section. A Suggestion supplies
 * the section and the server item the tile shows.
 */
package unnamed

import flipboard.model.ItemFromServer
import flipboard.service.Section

/** A suggested section shown as a tile; tapping it follows the section and opens it. */
class SuggestionTile(
    @JvmField val suggestion: Suggestion,
    @JvmField val navFrom: String,
    @JvmField val parentSection: Section?,
) {
    interface Suggestion {
        val suggestedSection: Section?
        val tileItem: ItemFromServer?
    }
}
