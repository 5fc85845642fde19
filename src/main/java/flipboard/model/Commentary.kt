/*
 * Holds one commentary entry as public fields for Java callers; create builds one locally from
 * author fields alone.
 */
package flipboard.model

import unnamed.BaseModel

/** One like, comment or share (flip) on an item, or one contributor of a magazine, as the server sends it. */
class Commentary : BaseModel() {
    @JvmField var id: String? = null
    @JvmField var type: String? = null
    @JvmField var service: String? = null
    @JvmField var userid: String? = null
    @JvmField var authorUsername: String? = null
    @JvmField var authorDisplayName: String? = null
    @JvmField var authorImage: Image? = null
    @JvmField var text: String? = null
    /** The contributor's own sections (their profile first). */
    @JvmField var sectionLinks: List<FeedSectionLink>? = null

    /**
     * Only the exact type string "like" counts, so a null type is not a like.
     */
    val isLike: Boolean get() = type == "like"

    companion object {
        /**
         * create leaves id, text and sectionLinks null.
         */
        @JvmStatic
        fun create(type: String, service: String?, userid: String?, authorUsername: String?, authorDisplayName: String?, imageUrl: String?): Commentary =
            Commentary().also {
                it.type = type
                it.service = service
                it.userid = userid
                it.authorUsername = authorUsername
                it.authorDisplayName = authorDisplayName
                // An Image is made only for a non-null URL, with that URL as its original;
                // otherwise authorImage stays null.
                it.authorImage = imageUrl?.let { url -> Image(originalURL = url) }
            }
    }
}
