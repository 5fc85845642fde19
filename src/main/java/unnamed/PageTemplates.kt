/*
 * Declares the built-in layouts as SectionPageTemplate values. template passes one name as the
 * first two arguments and as the only list entry. It also sets the optional frequency cap, the
 * first-page flag and the overlay-logo flag, which default to 0, false and false.
 */
package unnamed

import flipboard.model.SectionPageTemplate
import flipboard.model.SectionPageTemplate.Area

/** The page templates built into the app. Areas are fractions of the page. */
object PageTemplates {
    internal fun template(name: String, vararg areas: Area, maxFrequency: Float = 0f, firstPage: Boolean = false, overlayLogo: Boolean = false) =
        SectionPageTemplate(name, name, listOf(name), maxFrequency = maxFrequency, areas = areas.toList(),
            allowedAsFirstPage = firstPage, allowOverlayLogo = overlayLogo)

    /**
     * Spans 0 to 1 on both axes, with full bleed set for both orientations.
     */
    internal fun fullPage() = Area(0f, 0f, 1f, 1f, fullBleedPortrait = true, fullBleedLandscape = true)

    /**
     * rows(3) yields Area(0, 0, 1, 1/3), Area(0, 1/3, 1, 1/3) and Area(0, 2/3, 1, 1/3): the second
     * argument steps by 1/count, and the fourth is always 1/count.
     */
    internal fun rows(count: Int) = Array(count) { Area(0f, it.toFloat() / count, 1f, 1f / count) }

    val default = template("single", fullPage(), firstPage = true, overlayLogo = true)
    val numbered = template("numbered", *rows(3))
    val numberedLarge = template("numberedLarge", *rows(4))
    /**
     * Only equalStack and fourUpGrid pass a maxFrequency of 0.25; every other template passes 0.
     */
    val equalStack = template("equalStack", *rows(3), maxFrequency = 0.25f)
    val twoUp = template("twoUp", *rows(2), firstPage = true)
    val threeUpCover = template("threeUpCover", Area(0f, 0f, 1f, 0.5f), Area(0f, 0.5f, 0.5f, 0.5f), Area(0.5f, 0.5f, 0.5f, 0.5f),
        firstPage = true)
    val fourUpGrid = template("fourUpGrid", Area(0f, 0f, 0.5f, 0.5f), Area(0.5f, 0f, 0.5f, 0.5f), Area(0f, 0.5f, 0.5f, 0.5f),
        Area(0.5f, 0.5f, 0.5f, 0.5f), maxFrequency = 0.25f)
    /**
     * Built directly rather than through template, so its list holds pagebox instead of its own
     * name, and every other parameter takes its default.
     */
    val withPagebox = SectionPageTemplate("withPagebox", "withPagebox", listOf("pagebox"), areas = rows(2).toList())
    val fullVideo = template("fullVideo", fullPage())
    val storyboardPromo = template("storyboardPromo", fullPage())
    val homeCarousel = template("homeCarousel", fullPage())
    val standardSquare = template("standardSquare", Area(0f, 0f, 1f, 0.5f))

    /** The templates tried when laying out a section's pages. */
    val templates = listOf(default, twoUp, threeUpCover, fourUpGrid, equalStack, withPagebox)

    /** Image grids for the pictures of an album. */
    @JvmField
    val albumTemplates = listOf(default, twoUp, threeUpCover, fourUpGrid)
}

/** The template of pages that show no items. */
val EmptyPageTemplate = SectionPageTemplate("empty", "empty", emptyList(), areas = emptyList())
