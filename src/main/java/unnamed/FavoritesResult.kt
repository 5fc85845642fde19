package unnamed

import flipboard.service.Section

/** The user's carousel favorites, in order, and the sections they chose to hide from it. */
class FavoritesResult(val favorites: List<Section>, val hidden: List<Section>)
