package unnamed

import kotlinx.serialization.Serializable

/**
 * An immutable URL whose equality, hash code and string form come from [urlString].
 */
@Serializable(with = UrlSerializer::class)
public class Url(
    scheme: UrlScheme?,
    rawHost: String,
    port: Int,
    pathList: ArrayList<String>,
    queryParams: ParamsSource,
    user: String,
    password: String?,
    userInfo: String?,
    isSecure: Boolean,
    public val urlString: String
) : java.io.Serializable {

    /**
     * [UrlScheme] as given, possibly `null`.
     */
    public val scheme: UrlScheme? = scheme

    /**
     * [scheme], or [UrlScheme.DEFAULT] when none was given.
     */
    public val effectiveScheme: UrlScheme = scheme ?: UrlScheme.DEFAULT

    /**
     * Requested host.
     */
    public val host: String = rawHost

    /**
     * Requested port, or 0 if not set.
     */
    public val port: Int = port

    public val password: String? = password

    public val userInfo: String? = userInfo

    public val isSecure: Boolean = isSecure

    init {
        // Zero is accepted and means no port was given; 70000 throws IllegalArgumentException.
        require(port in 0..65535) { "Port must be between 0 and 65535, or 0 if not set. Provided: $port" }
    }

    /**
     * URL's path as a list of segments. Does not have leading or trailing slashes.
     */
    public val pathList: List<String> by lazy {
        // Inside this initializer pathList is the constructor parameter, not this property. Zero
        // or one element is returned without collapsing.
        if (pathList.size <= 1) {
            return@lazy pathList.take(1)
        }

        // Counts the output size first so the list is allocated once; [a, /, /, b] counts 3.
        var segmentsCount = 1
        for (index in 1 until pathList.size) {
            val component = pathList[index]
            if (component != "/" || pathList[index - 1] != "/") segmentsCount++ // don't increment count for duplicates
        }

        val result = ArrayList<String>(segmentsCount)
        repeat(pathList.size) { index ->
            val component = pathList[index]
            // Compares against the kept output, so [a, /, /, b] becomes [a, /, b]; the first
            // component is always kept.
            if (index == 0 || component != "/" || result.lastOrNull() != "/" ) { // skip duplicate slashes
                result.add(component)
            }
        }

        // Only one trailing empty component is removed.
        if (result.lastOrNull() == "") { // skip the last empty component (trailing slash)
            result.removeLast()
        }

        return@lazy result
    }


    /**
     * URL's query parameters.
     */
    public val queryList: Parameters by lazy {
        // Values are decoded here, while rawQuery keeps them in their original form.
        parseQueryString(rawQuery, decode = true)
    }

    /**
     * URI host.
     */
    public val hostList: List<String> by lazy { host.split('.') }

    init {
        // The fragment is wrapped in a lazy value that is never kept.
        lazy { urlString.parseFragment() }
    }

    /**
     * URI raw query.
     */
    public val rawQuery: String by lazy {
        urlString.parseQuery()
    }

    /**
     * URI raw user info.
     */
    public val rawUserInfo: String? by lazy {
        // An empty user-info string becomes null.
        urlString.parseUserInfo().let { if (it.isEmpty()) null else it }
    }

    /**
     * URI raw path.
     */
    public val path: String by lazy {
        urlString.parsePath()
    }

    /**
     * Java serialization writes a SerializedReplacement in place of this object.
     */
    private fun writeReplace(): Any = SerializedReplacement(UrlJvmSerializer, this)

    /**
     * Only urlString counts, so two Urls built from different parts but with equal strings are
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            other is Url &&
            urlString == other.urlString

    override fun hashCode(): Int = urlString.hashCode()

    override fun toString(): String = urlString

    public companion object
}
