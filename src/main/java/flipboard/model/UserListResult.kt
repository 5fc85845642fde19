package flipboard.model

/** A page of users (followers and the like); [pageKey] asks for the next page. */
class UserListResult(val items: List<FeedSectionLink> = emptyList(), val pageKey: String? = null) : FlapObjectResult<Any>()
