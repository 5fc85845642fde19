/*
 * Looks up the first link of type author or magazine, or returns null when there is none.
 */
@file:JvmName("ValidSectionLinks")

package unnamed

import com.flipboard.data.models.ValidSectionLink

fun List<ValidSectionLink>.findAuthorLink() = find { it.type == "author" }

fun List<ValidSectionLink>.findMagazineLink() = find { it.type == "magazine" }
