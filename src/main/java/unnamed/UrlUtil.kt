package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UrlUtil {
    /** [url] in canonical form (lower-case scheme and host, encoded path), or null when it is no http(s) URL. */
    @JvmStatic
    fun normalizeUrl(url: String): String? = url.toHttpUrlOrNull()?.toString()
}
