/*
 * Lower-case service ids; lookups must match exactly.
 */
package unnamed

/**
 * Services that federate over ActivityPub.
 */
object ActivityPubServices {
    val serviceIds = setOf("activity", "mastodon", "pixelfed")
}
