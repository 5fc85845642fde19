package unnamed

import com.flipboard.data.models.ValidSectionLink

class ActivitySectionLink<T>(
    request: SectionItemRequest<T>,
    private val linkData: LinkData,
    private val fallbackLink: PackageItemModel<T>
) : PackageItemModel<T>("activity", request), SectionLinkProvider {
    /**
     * Url and section link both come from the link data rather than the fallback.
     */
    override fun getUrl(): String {
        return linkData.url
    }

    override fun getSectionLink(): ValidSectionLink {
        return linkData.sectionLink
    }
}
