/*
 * A NamedResource of kind "section". Its text and sectionLink come from sectionInfo, and sectionId
 * is read once from link.section at construction.
 */
package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink

class SectionItem2<T>(
    request: SectionItemRequest<T>,
    eventData: String,
    label1: String,
    val label2: String?,
    val link: ValidSectionLink,
    val subtitle: String?,
    val image: ValidImage?,
    val sectionInfo: SectionCoverData,
    val showHeader: Boolean,
    val position: Int?,
) : NamedResource<T>(
    "section",
    request,
    eventData,
    label1
), SectionItem2Interface {
    val sectionId = link.section

    override fun text() = sectionInfo.text
    override fun sectionLink() = sectionInfo.sectionLink
}
