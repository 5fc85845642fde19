/*
 * Holds one linked account's profile data for a user, with a derived profileImageUrl property that
 * reads and replaces the profileImage object, so callers can work with a plain URL string.
 */
package flipboard.model

import unnamed.BaseModel

data class UserService(
    val email: String? = null,
    var name: String? = null,
    val profileURL: String? = null,
    val remoteid: String?,
    var screenname: String? = null,
    val service: String? = null,
    val userid: String? = null,
    var confirmedEmail: Boolean = false,
    val createdTime: Long = 0L,
    val cookies: MutableList<Cookie>?,
    var profileImage: Image? = null,
    val profileSection: FeedSection?,
    var description: String? = null
) : BaseModel() {

    var profileImageUrl: String?
        get() = profileImage?.image
        set(value) {
            // A null or blank URL clears the image. Any other value builds a new Image with the
            // URL as its second argument and every other argument null, replacing the previous
            // image data.
            profileImage = if (value.isNullOrBlank()) {
                null
            } else {
                Image(null, value, null, null, null, null)
            }
        }
}
