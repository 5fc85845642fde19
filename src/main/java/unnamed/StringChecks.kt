/*
 * Java-callable wrappers over Kotlin's null-safe empty and blank checks, plus equality that
 * compares strings by content.
 */
package unnamed

object StringChecks {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun isBlank(s: CharSequence?): Boolean = s.isNullOrBlank()

    /** Null-safe, case-sensitive text equality. */
    @JvmStatic
    fun sameText(a: CharSequence?, b: CharSequence?): Boolean = a?.toString() == b?.toString()
}
