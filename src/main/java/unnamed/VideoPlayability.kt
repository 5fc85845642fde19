/*
 * Media3 infers the content type from the mime type or the URI: an .m3u8 stream or a plain MP4
 * passes, while DASH, SmoothStreaming and RTSP do not.
 */
package unnamed

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.util.Util

/** Which videos the app's player (HLS or progressive media, see VideoPlaybackController) can play. */
object VideoPlayability {
    @JvmStatic
    fun isSupported(uri: Uri, mimeType: String?): Boolean =
        when (Util.inferContentTypeForUriAndMimeType(uri, mimeType)) {
            C.CONTENT_TYPE_HLS, C.CONTENT_TYPE_OTHER -> true
            else -> false
        }
}
