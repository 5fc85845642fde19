/*
 * Author fields, each nullable; as a data class it compares and copies by all four.
 */
package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink

data class ValidAuthor(
    val name: String?,
    val sectionLink: ValidSectionLink?,
    val image: ValidImage?,
    val username: String?,
)
