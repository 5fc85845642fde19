/*
 * Gson maps each JSON string to a constant by its SerializedName; a string that matches none gives
 * null rather than an error.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/** What a notification item reports; the wire names are the item's "notificationType" values. */
enum class NotificationType {
    @SerializedName("follow") TYPE_FOLLOW,
    @SerializedName("acceptedYourInvite") TYPE_ACCEPTED_YOUR_INVITE,
    @SerializedName("add") TYPE_ADD,
    @SerializedName("milestone") MILESTONE,
    @SerializedName("stats") STATS,
}
