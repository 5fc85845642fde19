/*
 * Holds one page's texts and light and dark images; it is Serializable.
 */
package flipboard.model

import java.io.Serializable

data class UserCommsPage(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val text: String?,
    val image: Image?,
    val darkImage: Image?,
) : Serializable
