/*
 * A recursive filter description that converts into its network response form. It holds a type
 * plus optional nested expressions, a function and string arguments.
 */
package unnamed

import com.flipboard.networking.flap.response.BoardFilterResponse

data class BoardFilter(
    val type: BoardFilterType,
    val expressions: List<BoardFilter>? = null,
    val function: BoardFilterFunction? = null,
    val arguments: List<String>? = null,
) {
    /**
     * Nested expressions convert through their own toResponse, enum values become their names, and
     * null fields stay null.
     */
    fun toResponse(): BoardFilterResponse {
        return BoardFilterResponse(
            type.name,
            expressions?.map { it.toResponse() },
            function?.name,
            arguments,
        )
    }

    companion object
}
