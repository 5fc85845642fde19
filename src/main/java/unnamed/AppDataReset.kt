/*
 * Clears the first-launch topics and all WebView cookies, without waiting for the cookie removal
 * to finish.
 */
package unnamed

import android.webkit.CookieManager

/** Forgets what the app keeps for a user outside the account itself, before signing out. */
object AppDataReset {
    @JvmStatic
    fun reset() {
        FirstLaunchHelper.topics = emptyList()
        CookieManager.getInstance().removeAllCookies(null)
    }
}
