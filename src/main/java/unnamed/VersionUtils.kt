/*
 * Compares dotted versions numerically part by part, padding the shorter with zeros: "4.10" beats
 * "4.9", and "4.3" equals "4.3.0".
 */
package unnamed

object VersionUtils {
    /** True when dotted [version] ("4.3.57") is [minimum] or newer, comparing part by part as numbers. */
    @JvmStatic
    fun isAtLeast(version: String, minimum: String): Boolean {
        // Only each part's leading digits count: "3b" is 3, and "b" is 0.
        val have = version.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val need = minimum.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(have.size, need.size)) {
            val diff = have.getOrElse(i) { 0 } - need.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return true
    }
}
