/*
 * Returns true for every deferred link, null included, so no link is held back here.
 */
package unnamed

import android.net.Uri
import com.adjust.sdk.OnDeferredDeeplinkResponseListener

/** Lets Adjust open the deep link that it defers until after install. */
class DeferredDeeplinkListener : OnDeferredDeeplinkResponseListener {
    override fun launchReceivedDeeplink(deeplink: Uri?): Boolean = true
}
