/*
 * Classifies a video URL in a fixed order. Unusable URLs come first, then anything with an H.264
 * URL or a video MIME type, then YouTube hosts, and a web view is the fallback.
 */
package unnamed

import android.net.Uri

/** Decides how a video URL is played: in the player, by the YouTube app, or in a web view. */
object VideoSourceResolver {

    enum class VideoUrlType(val usageName: String) {
        NATIVE("native"),
        YOUTUBE_APP("youtube_app"),
        YOUTUBE_WEBVIEW("youtube_webview"),
        WEBVIEW("webview"),
        INVALID("invalid"),
    }

    fun resolve(url: String?, mimeType: String?, service: String?, h264URL: String?): VideoUrlType {
        val uri = url?.let { Uri.parse(it) }
        val scheme = uri?.scheme
        if (uri == null || uri.host == null || (scheme != "http" && scheme != "https")) {
            return VideoUrlType.INVALID
        }
        // A present h264URL wins even for a YouTube host.
        if (h264URL != null || mimeType?.startsWith("video/") == true) {
            return VideoUrlType.NATIVE
        }
        val host = uri.host!!
        if (service == "youtube" || host.endsWith("youtube.com") || host == "youtu.be") {
            // For example, youtube.com/watch?v=abc gives YOUTUBE_APP, while youtu.be/abc has no v
            // parameter and gives YOUTUBE_WEBVIEW.
            return if (uri.isHierarchical && uri.getQueryParameter("v") != null) VideoUrlType.YOUTUBE_APP else VideoUrlType.YOUTUBE_WEBVIEW
        }
        return VideoUrlType.WEBVIEW
    }
}
