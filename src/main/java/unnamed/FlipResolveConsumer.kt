/*
 * Sends the URL resolved from a short link to FlipboardUrlHandler, and opens the launch screen
 * instead when there is no URL or the handler returns false.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import flipboard.activities.LaunchActivity
import flipboard.model.LengthenURLResponse
import flipboard.service.FlipboardUrlHandler
import io.reactivex.rxjava3.functions.Consumer

/** Follows the link a short link stands for; one that resolves to nothing the app opens starts the app. */
class FlipResolveConsumer(private val context: Context, private val navFrom: String, private val intent: Intent?) :
    Consumer<LengthenURLResponse> {
    override fun accept(response: LengthenURLResponse) {
        // The result URL is ignored unless success is true, so a failed response still goes to the
        // launch screen.
        val url = response.result?.url?.takeIf { response.success }
        if (url == null || !FlipboardUrlHandler.handleUrl(context, Uri.parse(url), navFrom, intent, null, false, false)) {
            context.startActivity(LaunchActivity.createStartIntent(context, navFrom))
        }
    }
}
