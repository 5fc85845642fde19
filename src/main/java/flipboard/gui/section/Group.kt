/*
 * Builds and scores one candidate page of a section. The scoring constructor picks the feed items
 * that fit a template and keeps the last slot for the sidebar group when the template has a
 * "pagebox" type. It then rates the page by summing scoreItem over the areas, or gives it a very
 * low score when areas go unfilled or the page's size is outside the template's dp range. The
 * other constructors make single-item, ad, sidebar-only or empty pages. A page survives a parcel
 * round trip only as its section id, template name, JSON items and page type.
 */
package flipboard.gui.section

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import flipboard.model.FeedItem
import flipboard.model.SectionPageTemplate
import flipboard.model.SidebarGroup
import flipboard.model.VendorVerification
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.EmptyPageTemplate
import unnamed.FranchiseMeta
import unnamed.JsonHelper
import unnamed.PageTemplates
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max

/** One page of a section: the items laid out in the areas of a template. */
class Group(
    val section: Section?,
    val template: SectionPageTemplate,
    val items: List<FeedItem>,
    val pageType: PageType,
    val ad: PaginatorAdManager.PlacedAd? = null,
    val pagebox: SidebarGroup? = null,
) : Parcelable {
    enum class PageType { REGULAR, AD, FAVORITE_COVER, LOADING, NO_CONTENT }

    var score = 0
    /** Set once the page's items have been read for brand-safety ad targeting. */
    var isBrandSafetyOk = false
    var firstItemDisplayNumber = 0
    var franchiseMeta: FranchiseMeta? = null
    var openMeasurementVerification: List<VendorVerification>? = null
    var hideHeader = false
        private set

    /**
     * A page of the given kind with no section, the empty template and no items.
     */
    constructor(pageType: PageType) : this(null, EmptyPageTemplate, emptyList(), pageType)

    constructor(section: Section?, template: SectionPageTemplate, item: FeedItem, pageType: PageType) :
        this(section, template, listOf(item), pageType)

    /**
     * The kind follows the ad: AD when one is placed, REGULAR otherwise.
     */
    constructor(section: Section?, template: SectionPageTemplate, item: FeedItem, ad: PaginatorAdManager.PlacedAd?) :
        this(section, template, listOf(item), if (ad != null) PageType.AD else PageType.REGULAR, ad)

    /** A page holding only the given sidebar group. */
    constructor(section: Section?, sidebarGroup: SidebarGroup) :
        this(section, PageTemplates.default, listOf(FeedItem("pagebox")), PageType.REGULAR, pagebox = sidebarGroup)

    /**
     * Fills the template's areas with the first fitting items, in feed order, and scores the
     * result. A template with a "pagebox" type puts the sidebar group in its last area.
     */
    constructor(
        section: Section?,
        template: SectionPageTemplate,
        items: List<FeedItem>,
        sidebarGroup: SidebarGroup?,
        isPortrait: Boolean,
        width: Int,
        height: Int,
        allowCover: Boolean,
    ) : this(
        section, template,
        pickItems(template, items, sidebarGroup.takeIf { "pagebox" in template.types }, allowCover),
        PageType.REGULAR,
        pagebox = sidebarGroup.takeIf { "pagebox" in template.types },
    ) {
        // Areas come from the template for the given orientation, and items line up with areas by
        // index.
        val areas = template.getAreas(isPortrait)
        // A page gets Int.MIN_VALUE / 2 when it has fewer items than areas, such as two items for
        // a three-area template, or when its size in dp is outside the template's range. Halving
        // leaves room to add another negative score without wrapping around.
        score = if (this.items.size < areas.size || !fits(template, width, height)) {
            Int.MIN_VALUE / 2
        } else {
            // Otherwise each item is scored in the area with the same index, and the scores are
            // summed.
            this.items.indices.sumOf { scoreItem(width, height, areas[it], section, this.items[it], isPortrait) }
        }
    }

    fun setHideHeader(hideHeader: Boolean) {
        this.hideHeader = hideHeader
    }

    override fun describeContents() = 0

    /** Keeps what a restored page needs: its section, template, items and kind. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: section id, template
        // name, item JSON list, page type. Score, ad, pagebox and the mutable fields are not
        // written, so a restored page has their defaults.
        dest.writeString(section?.remoteid)
        dest.writeString(template.name)
        dest.writeStringList(items.map { JsonHelper.toJson(it) })
        dest.writeString(pageType.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Group> {
            override fun createFromParcel(source: Parcel): Group {
                // The section is looked up again among the current user's sections by its id, so
                // it can come back null.
                val section = FlipboardManager.instance.currentUser.findSection(source.readString())
                val templateName = source.readString()
                // The template is found by name across all three template lists, and an unknown
                // name falls back to the default template.
                val template = (PageTemplates.templates + PageTemplates.numbered + PageTemplates.numberedLarge)
                    .firstOrNull { it.name == templateName } ?: PageTemplates.default
                val items = source.createStringArrayList().orEmpty().map { JsonHelper.fromJson(FeedItem::class.java, it) }
                // The page is rebuilt through the primary constructor, so it is not scored again.
                return Group(section, template, items, PageType.valueOf(source.readString()!!))
            }

            override fun newArray(size: Int) = arrayOfNulls<Group>(size)
        }

        /**
         * With a sidebar group, one slot is kept for it: a five-item template takes the first four
         * allowed items and then a FeedItem built from "pagebox". Section covers are skipped
         * unless allowCover is set. Having fewer items than slots gives a shorter list.
         */
        private fun pickItems(template: SectionPageTemplate, items: List<FeedItem>, pagebox: SidebarGroup?, allowCover: Boolean): List<FeedItem> {
            val slots = template.numberOfItems - if (pagebox != null) 1 else 0
            val picked = items.filter { allowCover || !it.isSectionCover() }.take(slots)
            return if (pagebox != null) picked + FeedItem("pagebox") else picked
        }

        /**
         * The page's pixel size is turned into dp with the system display density and checked
         * against the template's inclusive ranges. At density 2, 1080 by 1920 px is 540 by 960 dp.
         */
        private fun fits(template: SectionPageTemplate, width: Int, height: Int): Boolean {
            val density = Resources.getSystem().displayMetrics.density
            val widthDp = (width / density).toInt()
            val heightDp = (height / density).toInt()
            return widthDp in template.minWidthDp..template.maxWidthDp && heightDp in template.minHeightDp..template.maxHeightDp
        }

        /**
         * How well an item suits an area of a page of the given size: an image scores by how
         * little it must be enlarged and how close its shape is to the area's, text favours
         * small areas.
         */
        fun scoreItem(width: Int, height: Int, area: SectionPageTemplate.Area, section: Section?, item: FeedItem, isPortrait: Boolean): Int {
            // Area sizes are template fractions times the page size, kept at least 1 px so the
            // ratios below stay finite.
            val areaWidth = max(1f, area.getWidth(isPortrait) * width)
            val areaHeight = max(1f, area.getHeight(isPortrait) * height)
            val image = item.availableImage
            if (image == null || image.original_width <= 0 || image.original_height <= 0) {
                // Without a usable image the item counts as text: an area covering at most half
                // the page scores 50, and a larger one scores -50.
                return if (area.getWidth(isPortrait) * area.getHeight(isPortrait) <= 0.5f) 50 else -50
            }
            // Enlargement is how far the image must be scaled to cover the area. For a 500 by 400
            // px area, a 1000 by 800 image gives 0.5 and scores 100, while a 250 by 200 image
            // gives 2 and scores 100 / 2 - 50 = 0.
            val enlargement = max(areaWidth / image.original_width, areaHeight / image.original_height)
            val sizeScore = if (enlargement <= 1f) 100 else (100 / enlargement).toInt() - 50
            // The shape penalty is the absolute log of the ratio of the two aspect ratios, times
            // 50. A 400 by 400 image in a 500 by 400 area needs enlargement 1.25 (size score 30)
            // and loses ln 1.25 * 50 ≈ 11, scoring 19.
            val shapeMismatch = abs(ln((areaWidth / areaHeight) / (image.original_width.toFloat() / image.original_height)))
            return sizeScore - (shapeMismatch * 50).toInt()
        }
    }
}
