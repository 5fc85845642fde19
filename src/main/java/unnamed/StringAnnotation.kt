/*
 * Annotation entry that holds one string value. Equality and hash depend only on that value, so
 * two instances with the same text count as equal and can stand in for each other as map keys.
 */
package unnamed

class StringAnnotation(
    val value: String
) : AnnotatedText.Entry {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is StringAnnotation -> false
            value != other.value -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "StringAnnotation(value=$value)"
    }
}
