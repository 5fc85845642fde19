/*
 * A fixed set of lower-case names, so membership checks are exact and case-sensitive.
 */
package unnamed

/**
 * Item types whose likes, shares and comments can be fetched from the activity endpoint.
 */
object ActivityItemTypes {
    val fetchableTypes = setOf("post", "status", "image", "video", "audio", "album")
}
