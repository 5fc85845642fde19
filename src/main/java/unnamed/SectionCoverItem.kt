package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink

data class SectionCoverItem<out T>(
    val core: SectionItemRequest<T>,
    val sectionId: String,
    val title: String,
    val image: ValidImage?,
    val imageAttribution: String?,
    val description: String?,
    val author: SectionCoverData
) : PackageItemModel<T>("sectionCover", core), SectionItem2 {
    /**
     * Target id and section link come from the author data, not from sectionId.
     */
    override fun getTargetId(): String = author.targetId

    override fun getSectionLink(): ValidSectionLink = author.sectionLink
}
