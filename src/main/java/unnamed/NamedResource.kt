package unnamed

/**
 * url and webUrl are kept here; name and request go to the superclass.
 */
abstract class NamedResource<T>(
    name: String,
    request: SectionItemRequest<T>,
    val url: String,
    val webUrl: String,
) : PackageItemModel<T>(name, request)
