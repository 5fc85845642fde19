package unnamed

/**
 * Passes every argument unchanged to the base request.
 */
class ContentRequest<T>(previous: SectionItemRequest?, method: String, url: String, params: RequestParams?, callback: Callback<T>?) : Request<T>(previous, method, url, params, callback)
