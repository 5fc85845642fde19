/*
 * Row models for the TV home list: each carries the RowType that picks its view holder, and the
 * subclasses turn feed items or guide sections into what those holders show.
 */
package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink
import flipboard.model.ConfigSection
import flipboard.model.FeedItem
import flipboard.model.toVideoItem

/** A row of the TV home list; [rowType] picks its view holder in [SectionAdapter]. */
abstract class SectionItem(val rowType: RowType)

/**
 * ItemCarousel takes either carousel type from its caller, while the two grid subclasses fix
 * theirs.
 */
enum class RowType { GROUP_HEADER, ITEM_CAROUSEL_LARGE, ITEM_CAROUSEL_SMALL, SECTION_GRID_ROW, PUBLISHER_GRID_ROW, SECTION_ROW }

/** The title above a group; with a [sectionLink] it offers to view the whole section. */
class ItemHeader(val sectionLink: ValidSectionLink?, val title: String) : SectionItem(RowType.GROUP_HEADER)

/** A horizontal row of the videos of the section [categoriesSectionId]. */
class ItemCarousel(itemPreviews: List<FeedItem>, val categoriesSectionId: String, rowType: RowType) : SectionItem(rowType) {
    /**
     * Items that toVideoItem turns into null are dropped, so a carousel can hold fewer entries
     * than itemPreviews.
     */
    val items = itemPreviews.mapNotNull { it.toVideoItem(false) }
}

/** A row of tiles, each opening one of the guide's [sections]. */
open class SectionGridRow(sections: List<ConfigSection>, rowType: RowType) : SectionItem(rowType) {
    /**
     * Each link takes the section's remoteid as text, the type "unknown" and the title; the image
     * is set only when the brick has an image URL.
     */
    val sectionLinks = sections.map { section ->
        ValidSectionLink(section.remoteid.toString(), "unknown", null, section.title, null,
            section.brick?.getImageURL()?.let { ValidImage.create(null, null, it) }, null, null, null, null, false, false, null, null, null)
    }
}

/** Categories, three to a row. */
class FeaturedCategoryRow(sections: List<ConfigSection>) : SectionGridRow(sections, RowType.SECTION_GRID_ROW)

/** Publishers, four to a row. */
class FeaturedPublisherRow(sections: List<ConfigSection>) : SectionGridRow(sections, RowType.PUBLISHER_GRID_ROW)

/** One section, shown with its avatar, title and follow button. */
class SectionRow(val sectionLink: ValidSectionLink) : SectionItem(RowType.SECTION_ROW)
