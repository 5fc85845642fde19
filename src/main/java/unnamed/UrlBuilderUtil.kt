package unnamed

object UrlBuilderUtil {
    /**
     * Appends [base] and [path] to [sb], joined by exactly one [separator], and ends with one
     * [separator], so that what is appended next (the user id) is a segment of its own.
     */
    @JvmStatic
    fun appendPath(sb: StringBuilder, base: String, path: String, separator: String) {
        sb.append(base.removeSuffix(separator)).append(separator).append(path.removePrefix(separator).removeSuffix(separator)).append(separator)
    }
}
