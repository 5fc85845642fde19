/*
 * Maps a service name: exactly "flipboard" is checked first, then any name in
 * FediverseServices.services, and every other name goes to EXTERNAL.
 */
package flipboard.gui.section

import unnamed.FediverseServices

/** Where an item's likes and shares go: Flipboard, the fediverse, or another service. */
enum class SocialNetwork {
    FLIPBOARD,
    MASTODON,
    EXTERNAL;

    companion object {
        fun fromService(service: String): SocialNetwork = when (service) {
            "flipboard" -> FLIPBOARD
            in FediverseServices.services -> MASTODON
            else -> EXTERNAL
        }
    }
}
