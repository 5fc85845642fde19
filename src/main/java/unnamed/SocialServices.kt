/*
 * Builds a set of service ids from three fixed names plus the ActivityPub ids.
 */
package unnamed

/** The social networks whose posts the app shows as items. */
object SocialServices {
    val boostServices = ActivityPubServices.serviceIds
    val list = setOf("twitter", "facebook", "bluesky") + boostServices
}
