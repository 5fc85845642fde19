package unnamed

import com.flipboard.data.models.ValidSectionLink

/**
 * Both the text and the section link come from sectionCover, and subclasses cannot override them.
 */
open class Request<T>(
    request: SectionItemRequest<T>?,
    tag: String?,
    tocLabel: String?,
    val sectionCover: SectionCoverData,
    val callback: Callback<T>?
) : NamedResource<T>("post", request, tag, tocLabel), SectionItem2 {
    final override fun getText(): String {
        val data = this.sectionCover
        return data.text
    }

    final override fun getSectionLink(): ValidSectionLink {
        return this.sectionCover.sectionLink
    }
}
