package unnamed

/**
 * A user's action (a like, a flip...) on another item, which is shown with it.
 */
class ActivitySectionLink<T>(
    request: SectionItemRequest<T>,
    val authorItem: ValidAuthor,
    val refersTo: PackageItemModel<T>
) : PackageItemModel<T>("activity", request)
