/*
 * Wraps returned items; constructed without results, it holds an empty list.
 */
package flipboard.model

data class UserCommsResponse(
    val results: List<UserCommsItem> = emptyList(),
)
