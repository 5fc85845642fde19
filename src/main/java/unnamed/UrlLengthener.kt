/*
 * Sends one server request per incoming URL; flatMap emits answers as they arrive, possibly out of
 * input order, and one failure ends the stream.
 */
package unnamed

import flipboard.model.LengthenURLResponse
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.core.Observable

object UrlLengthener {
    /** Resolves each short link that [urls] gives to its full form through the server. */
    @JvmStatic
    fun lengthen(urls: Observable<String>): Observable<LengthenURLResponse> =
        urls.flatMap { FlipboardManager.instance.apiClient.getService().lengthenUrl(it) }
}
