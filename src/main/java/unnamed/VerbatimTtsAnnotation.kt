/*
 * Two annotations are equal exactly when their verbatim strings are equal, and the hash matches,
 * so they behave consistently as map or set keys.
 */
package unnamed

/** Text-to-speech annotation that marks text to be read verbatim. */
class VerbatimTtsAnnotation(val verbatim: String) : TtsAnnotation() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VerbatimTtsAnnotation) {
            return false
        }
        // String != compares contents, not identity.
        if (verbatim != other.verbatim) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return verbatim.hashCode()
    }

    override fun toString(): String {
        return MiscHelpers2.appendChar(StringBuilder("VerbatimTtsAnnotation(verbatim="), verbatim, ')')
    }
}
