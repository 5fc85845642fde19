package unnamed

/**
 * Wrapper that ignores case when comparing and hashing (using locale-independent case folding).
 */
class CaseInsensitiveKey(val text: String) {
    /**
     * Lowercased per char, so "Ab" and "aB" both hash to 97*31+98 = 3105.
     */
    val hash = text.fold(0) { acc, char -> acc * 31 + char.lowercaseChar().code }
    override fun equals(other: Any?): Boolean {
        return (other as? CaseInsensitiveKey)?.text?.equals(text, true) ?: false
    }

    override fun hashCode() = hash
    override fun toString() = text
}
