package flipboard.io

import flipboard.model.FeedSection
import unnamed.BaseModel

/**
 * Favorites with a version.
 */
internal class FavoritesWithVersion(
        val value: List<FeedSection>?,
        val optOut: List<FeedSection>?,
        val version: Int) : BaseModel()
