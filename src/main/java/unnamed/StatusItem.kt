package unnamed

import com.flipboard.data.models.ValidSectionLink

/** A social status (a tweet, a flip's caption...), possibly quoting another item. */
class StatusItem<out T>(
    original: SectionItemRequest<T>,
    val text: String,
    val sectionLinks: List<ValidSectionLink>,
    val authorItem: ValidAuthor,
    val style: String?,
    val quotedStatusItem: PackageItemModel<T>?,
) : PackageItemModel<T>("status", original)
