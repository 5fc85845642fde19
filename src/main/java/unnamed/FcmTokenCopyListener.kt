/*
 * Shows a received token and lets a tap copy it.
 */
package unnamed

import android.content.Context
import android.widget.TextView

/** Shows the fetched push token in [textView]; tapping it copies the token. */
class FcmTokenCopyListener(val textView: TextView, val context: Context) : (String?) -> kotlin.Unit {
    override fun invoke(token: String?) {
        textView.text = token
        // Each call replaces the click listener, so a tap copies the newest token.
        textView.setOnClickListener { UiUtils.copyText(context, token, "fcm_token") }
    }
}
