/*
 * Turns storyboard metadata into a bundle-typed `TocSection`, copying the description and the
 * customized title and image.
 */
package flipboard.model

import unnamed.BaseModel

class StoryboardMeta(
    val remoteid: String?,
    val details: Details?,
    val description: String?
) : BaseModel() {
    fun toTocSection(): TocSection? {
        // A null `remoteid` yields null; missing details or customizations only leave title and
        // image null.
        return remoteid?.let {
            val section = TocSection(it, TocSection.TYPE_BUNDLE)
            section.title = details?.customizations?.title
            section.description = description
            section.image = details?.customizations?.image?.let { url -> Image(originalURL = url) }
            section
        }
    }
}
