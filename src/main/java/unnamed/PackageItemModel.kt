package unnamed

/**
 * A feed item checked and converted for display (see flipboard.model.toValidItem): [type] names the
 * kind ("post", "video", "status"...), and [data] holds what every kind shares.
 */
abstract class PackageItemModel<out T>(val type: String, @JvmField val data: SectionItemRequest<T>) {
    enum class Size { Small, Medium, Large, FullPage, Undefined }
}
