/*
 * Converts database rows and feed items into Magazine, Author and FeedSectionLink models by
 * creating new objects and copying selected fields. feedItemListToMagazineList fills each
 * magazine's author through feedItemToAuthor, and feedItemToFeedSectionLink also reads the current
 * user's sections through FlipboardManager.instance.
 */
package flipboard.model.utils

import flipboard.model.Author
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.model.Image
import flipboard.model.Magazine
import flipboard.service.FlipboardManager
import flipboard.service.Section

import unnamed.DatabaseTask
import unnamed.JsonHelper
import unnamed.MagazineVisibility

object ConversionHelper {

    /**
     * Reads the descriptor blob and deserializes it as a Magazine with JsonHelper; returns null
     * when the row has no descriptor.
     */
    @JvmStatic
    fun databaseHandlerToMagazine(databaseHandler: DatabaseTask): Magazine? {
        val descriptor = databaseHandler.getBlob("descriptor")
        return if (descriptor == null) {
            null
        } else {
            JsonHelper.fromBytes(descriptor, Magazine::class.java)
        }
    }

    /**
     * The output keeps the input's order and size, with one new Magazine per item.
     */
    @JvmStatic
    fun feedItemListToMagazineList(list: List<FeedItem>): List<Magazine> {
        val toc = ArrayList<Magazine>(list.size)
        for (item in list) {
            val magazine = Magazine()
            magazine.title = item.title
            // Only the exact string public gives a public magazine; null, Public or any other
            // value makes it private.
            magazine.magazineVisibility = if ("public" == item.magazineVisibility) MagazineVisibility.publicMagazine else MagazineVisibility.privateMagazine
            magazine.remoteid = item.remoteid
            magazine.author = feedItemToAuthor(item)
            magazine.feedType = item.feedType
            magazine.image = item.image
            toc.add(magazine)
        }
        return toc
    }

    @JvmStatic
    private fun feedItemToAuthor(item: FeedItem): Author {
        val author = Author()
        author.authorUsername = item.authorUsername
        author.authorDisplayName = item.authorDisplayName
        author.authorImage = item.authorImage
        author.userid = item.userid
        return author
    }

    /**
     * The image is a new Image that holds availableImage's image as its third argument, or null
     * when either of those is missing.
     */
    @JvmStatic
    fun feedItemToFeedSectionLink(item: FeedItem): FeedSectionLink {
        val section = FeedSectionLink()
        section.remoteid = item.remoteid
        section.title = item.title
        section.image = item.availableImage?.image?.let { Image(null, null, it, null, null, null) }
        section._private = item._private
        // Follow state comes from the current user's section with the same remoteid; with no
        // match, the link keeps its default.
        FlipboardManager.instance.currentUser.findSection(section.remoteid)?.let { section.isFollowingAuthor = it.tocSection.isFollowingAuthor }
        section.userID = item.userid
        section.description = item.description
        section.type = item.feedType
        section.service = item.service
        return section
    }

    /**
     * The type comes from the caller's feedType, not from the section; the image is always a new
     * Image around imageUrl, even when imageUrl is null.
     */
    @JvmStatic
    fun sectionToFeedSectionLink(section: Section, feedType: String?): FeedSectionLink {
        val target = FeedSectionLink()
        val sectionTOC = section.tocSection
        target.remoteid = sectionTOC.remoteid
        target.title = section.title
        target.image = Image(null, null, sectionTOC.imageUrl, null, null, null)
        target._private = sectionTOC._private
        target.isFollowingAuthor = section.tocSection.isFollowingAuthor
        target.userID = sectionTOC.userid
        target.type = feedType
        target.service = section.service
        return target
    }
}
