package flipboard.model.flapresponse

import flipboard.model.FeedSectionLink

/** The accounts the user has blocked on one service. */
class BlockedUsersResponse(val items: List<FeedSectionLink> = emptyList())
