/*
 * Models a post's attachment as a closed set, so a when over it covers None, Link, Image, Note and
 * Item. Only Link and Image carry the Removable marker; Note and Item, like None, do not.
 */
package unnamed

/** What a post being written carries along: nothing, a link, an image, a note or an item. */
sealed class ComposeAttachment {
    /** An attachment the user added and may take off again. */
    interface Removable

    /**
     * None is a single shared instance, so it can be compared by identity.
     */
    object None : ComposeAttachment()

    class Link(
        val url: String,
        val title: String?,
        val description: String?,
        val imageUrl: String?,
        val sourceName: String?,
        val avatarUrl: String?,
        val timestamp: Long,
    ) : ComposeAttachment(), Removable

    class Image(val imageUrl: String) : ComposeAttachment(), Removable

    class Note(
        val title: String?,
        val description: String?,
        val imageUrl: String?,
        val showImage: Boolean,
        val sourceName: String?,
        val avatarUrl: String?,
        val timestamp: Long,
    ) : ComposeAttachment()

    class Item(
        val url: String,
        val title: String?,
        val imageUrl: String?,
        val authorName: String?,
        val sourceName: String?,
        val avatarUrl: String?,
        val timestamp: Long,
    ) : ComposeAttachment()
}
