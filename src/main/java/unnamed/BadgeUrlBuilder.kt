/*
 * Builds the badge URL from the base URL override. Trailing slashes of the base are trimmed, and
 * the user id is percent-encoded as one path segment.
 */
package unnamed

import android.net.Uri

object BadgeUrlBuilder {
    /** The badge image of an "activity" (fediverse) user, served by the backend; null without a user id. */
    @JvmStatic
    fun fromUserId(userId: String?): String? = userId?.let { "${BaseUrlOverride.baseUrl.trimEnd('/')}/badge/${Uri.encode(it)}" }
}
