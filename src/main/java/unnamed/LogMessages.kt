/*
 * Appends the uri's string form, or "null", directly after the message.
 */
package unnamed

import android.net.Uri

object LogMessages {
    @JvmStatic
    fun withUri(uri: Uri?, message: String): String = message + uri
}
