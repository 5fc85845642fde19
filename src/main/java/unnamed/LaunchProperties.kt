package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a deep link that opened the app names: its section, whether this is the first session, and the link itself. */
@Serializable
class LaunchProperties(
    @SerialName("remote_id") @JvmField val eventName: String,
    @SerialName("+is_first_session") @JvmField val firstLaunch: Boolean,
    @SerialName("~referring_link") @JvmField val eventValue: String,
)
