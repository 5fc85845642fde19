/*
 * Joins base and path with one separator: "a/" and "/b" with "/" give "a/b".
 */
package unnamed

object UrlBuilderUtil {
    /** Appends [base] and [path] to [sb], joined by exactly one [separator]. */
    @JvmStatic
    fun appendPath(sb: StringBuilder, base: String, path: String, separator: String) {
        sb.append(base.removeSuffix(separator)).append(separator).append(path.removePrefix(separator))
    }
}
