/*
 * Holds one user communication item and checks, from its type, display style, title and accept
 * action, whether it has what its kind needs.
 */
package flipboard.model

import flipboard.gui.OrientedView

data class UserCommsItem(
    val id: String,
    val type: UserCommsType,
    val title: String?,
    val description: String?,
    val displayStyleType: UserCommsDisplayType?,
    val acceptButtonTitle: String?,
    val closeButtonTitle: String?,
    val acceptButtonAction: UserCommsAction?,
    val pages: List<UserCommsPage>?,
    val duration: Int = 0,
    val orientation: OrientedView.Orientation = OrientedView.Orientation.VERTICAL,
) {

    fun isValid(): Boolean {
        // An accept action that is present but fails its own check rejects the item before any
        // type is considered.
        if (acceptButtonAction != null && !acceptButtonAction.isValid()) {
            return false
        }
        // The when is exhaustive over the four types, so a new type needs its own branch here.
        return when (type) {
            UserCommsType.EDU -> {
                // A full-screen item needs a title and a valid accept action; a slide-up sheet needs neither
                displayStyleType == UserCommsDisplayType.SLIDE_UP_SHEET || (displayStyleType == UserCommsDisplayType.FULL_SCREEN && !title.isNullOrEmpty() && acceptButtonAction != null && acceptButtonAction.isValid())
            }
            UserCommsType.DIALOG -> {
                !title.isNullOrEmpty()
            }
            UserCommsType.TOOLTIP -> {
                // A tooltip with a title passes only with no style or HINT; with TOAST it fails.
                !title.isNullOrEmpty() && (displayStyleType == null || displayStyleType == UserCommsDisplayType.HINT)
            }
            UserCommsType.DIRECT_RESPONSE -> {
                !title.isNullOrEmpty() && (displayStyleType == UserCommsDisplayType.TOAST || displayStyleType == UserCommsDisplayType.SNACKBAR)
            }
        }
    }
}
