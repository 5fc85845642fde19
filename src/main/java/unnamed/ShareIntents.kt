/*
 * Opens a shortened share link at its full url: the url from a lengthen response is parsed into a
 * Uri and passed to the app's url handler, together with the caller's navFrom and page info.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import flipboard.model.LengthenURLResponse
import flipboard.service.FlipboardUrlHandler

object ShareIntents {
    /** Opens the full url behind a shortened share link, as a link followed inside the app would be. */
    fun openLengthenedUrl(activity: Activity, result: LengthenURLResponse.Result, navFrom: String, pageInfo: Map<String, Any>?) {
        FlipboardUrlHandler.handleUrl(activity, Uri.parse(result.url), navFrom, null, pageInfo, false, false)
    }
}
