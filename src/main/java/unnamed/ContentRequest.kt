package unnamed

/**
 * A post that comes with similar items; passes every argument unchanged to the base request.
 */
class ContentRequest<T>(core: SectionItemRequest<T>, url: String, webUrl: String, authorItem: ValidAuthor, callback: Callback<T>) : Request<T>(core, url, webUrl, authorItem, callback)
