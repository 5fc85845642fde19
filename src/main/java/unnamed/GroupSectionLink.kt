package unnamed

import com.flipboard.data.models.ValidSectionLink

/**
 * Group item that holds a list of child items together with the section link it stands for.
 */
class GroupSectionLink<T>(
    source: SectionItemRequest<T>,
    val groupName: String?,
    val items: List<PackageItemModel<T>>,
    val sectionLink: ValidSectionLink?,
    val isNumberedList: Boolean,
    val description: String?,
    val style: String?,
    val franchiseStyle: String?,
    val groupType: String?
) : PackageItemModel<T>("group", source) {
    /**
     * Computed once at construction from the group type.
     */
    val isExcluded: Boolean = groupType in EXCLUDED_KEYS

    companion object {
        /**
         * Group types listed here mark the group as excluded.
         */
        val EXCLUDED_KEYS: Set<String> = setOf(
            "recommendedTopics", "recommendedMagazines",
        )
    }
}
