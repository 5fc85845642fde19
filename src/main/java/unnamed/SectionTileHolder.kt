/*
 * Pairs a carousel tile with a TileBinder for its section, tagged as navigation from the discovery
 * module carousel.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/** Holds one carousel tile and the binder that fills it. */
class SectionTileHolder(tile: BaseTile, section: Section) : RecyclerView.ViewHolder(tile) {
    val binder = TileBinder(tile, section, UsageEvent.NAV_FROM_DISCOVERY_MODULE_CAROUSEL)
}
