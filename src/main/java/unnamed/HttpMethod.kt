/*
 * Represents an HTTP method by its name string, with value equality and common methods predefined.
 */
package unnamed

/**
 * An HTTP request method.
 */

public class HttpMethod(public val value: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpMethod) return false
        // The comparison is case-sensitive, so HttpMethod("get") does not equal Get.
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = value

    public companion object {
        public val Get: HttpMethod = HttpMethod("GET")
        public val Post: HttpMethod = HttpMethod("POST")
        public val Delete: HttpMethod = HttpMethod("DELETE")
        public val Head: HttpMethod = HttpMethod("HEAD")
        public val Options: HttpMethod = HttpMethod("OPTIONS")

        /**
         * Lists seven methods; PUT and PATCH are built inline here and have no named constants.
         */
        public val DefaultMethods: List<HttpMethod> = listOf(
            Get,
            Post,
            HttpMethod("PUT"),
            HttpMethod("PATCH"),
            Delete,
            Head,
            Options
        )
    }
}
