/*
 * Carries one section item with its id, position, attribution, display and source details, and
 * paywall flag; every field is read-only after construction.
 */
package unnamed

import com.flipboard.data.models.ValidSectionLink

class SectionItemRequest<out T>(
    val id: String,
    position: Int?,
    @JvmField val item: T,
    val attribution: StatusItem<T>?,
    val isInGroup: Boolean,
    val serviceForActions: String?,
    val eventTime: Long?,
    val contentQuality: String,
    val displaySize: PackageItemModel.Size?,
    val sourceDomain: String?,
    val sectionLink: ValidSectionLink?,
    val feedId: String?,
    val paywall: Boolean
) {
    val position: Int? = position
}
