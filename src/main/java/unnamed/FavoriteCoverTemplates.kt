/*
 * Builds the single, triple and disco cover templates once, as object properties, through
 * PageTemplates; each area is given as four fractions between 0 and 1.
 */
package unnamed

import flipboard.model.SectionPageTemplate.Area

/** Templates of the cover page of a favorite section. */
object FavoriteCoverTemplates {
    val single = PageTemplates.template("favoriteCoverSingle", PageTemplates.fullPage())
    val triple = PageTemplates.template("favoriteCoverTriple", Area(0f, 0f, 1f, 0.5f), Area(0f, 0.5f, 0.5f, 0.5f), Area(0.5f, 0.5f, 0.5f, 0.5f))
    val disco = PageTemplates.template("favoriteCoverDisco", Area(0f, 0f, 1f, 0.6f), Area(0f, 0.6f, 1f, 0.4f))
}
