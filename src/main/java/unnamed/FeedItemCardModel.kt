/*
 * Abstract feed row built from a section cover item wrapping a FeedItem. At construction it copies
 * the image, title, description and the author's section link and image, and it derives an
 * attribution domain. All values are read once, so later changes to the source are not reflected.
 */
package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink
import flipboard.model.FeedItem
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

abstract class FeedItemCardModel(
    rowViewType: RowViewType,
    val source: SectionCoverItem<FeedItem>
) : FeedRow(rowViewType, false, false, false) {
    val image: ValidImage? = source.image

    // Falls back to the image's own attribution, then to the domain of the image URL unless it is blacklisted.
    val attributionDomain: String? = source.imageAttribution
        ?: (image?.attribution ?: image?.url?.let { url ->
            val parsedUrl: HttpUrl? = try {
                // An unparseable URL throws IllegalArgumentException here; the catch turns it into
                // a null domain rather than a crash.
                url.toHttpUrl()
            } catch (e: IllegalArgumentException) {
                null
            }
            parsedUrl?.host?.takeUnless {
                // The config is read at construction, so a host listed in
                // ImageAttributionDomainBlacklist yields a null attribution.
                ConfigLoader.getConfig().ImageAttributionDomainBlacklist.contains(it)
            }
        })
    val title: String? = source.title
    val description: String? = source.description
    val sectionLink: ValidSectionLink? = source.author.sectionLink
    val coverImage: ValidImage? = source.author.image
}
