package unnamed

/**
 * tag and label are kept here; name and request go to the superclass.
 */
abstract class NamedResource<T>(
    name: String,
    request: SectionItemRequest,
    val tag: String,
    val label: String,
) : PackageItemModel<T>(name, request)
