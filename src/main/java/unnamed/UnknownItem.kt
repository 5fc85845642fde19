package unnamed

/** An item of a type this client does not know, shown as a plain link. */
class UnknownItem<out T>(
    val err: String,
    stub: SectionItemRequest<T>,
    val url: String,
    val webUrl: String,
) : PackageItemModel<T>("unknown", stub)
