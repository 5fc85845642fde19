/*
 * Shows a toast saying that liking or unliking failed, worded for the like action type configured
 * on the flipboard service.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.FlipboardManager

class LikeErrorToast(val activity: FlipboardActivity, val liked: Boolean) {

    fun show() {
        val flipboardService = FlipboardManager.instance.getConfigService("flipboard")
        // plusOne, star and favorite each get their own strings, and any other value falls back to
        // the generic like and unlike titles. Within each case, liked picks the positive or the
        // negative form.
        val errorString = when (flipboardService.likeActionType) {
            "plusOne" -> if (liked) {
                activity.getString(R.string.plusone_error_title)
            } else {
                activity.getString(R.string.unplusone_error_title)
            }
            "star" -> if (liked) {
                activity.getString(R.string.star_error_title)
            } else {
                activity.getString(R.string.unstar_error_title)
            }
            "favorite" -> if (liked) {
                activity.getString(R.string.favorite_error_title)
            } else {
                activity.getString(R.string.unfavorite_error_title)
            }
            else -> if (liked) {
                activity.getString(R.string.like_error_title)
            } else {
                activity.getString(R.string.unlike_error_title)
            }
        }
        UiUtils.showToast(activity, errorString)
    }
}
