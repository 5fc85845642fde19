package unnamed

import flipboard.service.FlipboardManager

object LoginNavigator {
    /** True while the current user has no account, so account-only actions must ask for sign-in first. */
    @JvmStatic
    fun needsLogin(): Boolean = !FlipboardManager.instance.currentUser.isLoggedIn()
}
