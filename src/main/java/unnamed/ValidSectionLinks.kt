package unnamed

import com.flipboard.data.models.ValidSectionLink

@JvmField
val EMPTY = LongKeyedArray(0, LongArray(0), arrayOfNulls<Any>(0))

/**
 * Returns the first link typed "author", or null if none matches.
 */
fun List<ValidSectionLink>.findAuthorLink() = find { it.type == "author" }

fun List<ValidSectionLink>.findMagazineLink() = find { it.type == "magazine" }
