package unnamed

/**
 * A post: an article at [url] ([webUrl] for the browser), its author and its content.
 */
open class Request<T>(
    request: SectionItemRequest<T>,
    url: String,
    webUrl: String,
    val authorItem: ValidAuthor,
    val callback: Callback<T>
) : NamedResource<T>("post", request, url, webUrl), AdvertisedItemBase
