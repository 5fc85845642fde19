/*
 * Process-wide state held in a Kotlin object. fromMyList fills locations and defaultIndex, and
 * getSelectedIndex matches the stored remote id against that list, so it returns -1 until
 * fromMyList has run.
 */
package unnamed

import com.flipboard.data.models.ValidSectionLink
import flipboard.model.MyListResult

/** The local TV locations last loaded, the nearest one's index, and the user's stored choice. */
object LocalTvLocationStore {
    var locations: List<ValidSectionLink>? = null

    var defaultIndex = -1

    /** Index of the location stored under "flipboard_tv_local_location", or -1 when none matches. */
    fun getSelectedIndex(): Int {
        val remoteId = PreferenceStore.preferences().getString("flipboard_tv_local_location", null) ?: return -1
        return locations?.indexOfFirst { it.remoteId == remoteId } ?: -1
    }

    /** Maps the "local" list to section links and stores them; an item with proximity rank 1 becomes the default. */
    fun fromMyList(result: MyListResult): List<ValidSectionLink> {
        val sectionLinks = result.items.mapIndexed { index, section ->
            if (section.proximityRank == 1) {
                // With several rank-1 items the last one's index wins, and an index from an
                // earlier list stays when no item ranks 1.
                defaultIndex = index
            }
            // A section with a null remoteid throws here.
            ValidSectionLink(section.remoteid!!, title = section.title, service = section.service)
        }
        locations = sectionLinks
        return sectionLinks
    }
}
