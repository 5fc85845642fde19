package unnamed

import com.flipboard.data.models.ValidSectionLink

/**
 * Group item that holds a list of child items together with the section link it stands for.
 */
class GroupSectionLink<T>(
    source: ItemSource<T>,
    val groupName: String,
    val items: List<PackageItemModel<T>>,
    val link: ValidSectionLink,
    val expanded: Boolean,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val key: String
) : PackageItemModel<T>("group", source) {
    /**
     * Computed once at construction from the key.
     */
    val isExcluded: Boolean = key in EXCLUDED_KEYS

    companion object {
        /**
         * Group keys listed here mark the group as excluded.
         */
        val EXCLUDED_KEYS: Set<String> = setOf(
            "recommendedTopics", "recommendedMagazines",
        )
    }
}
