package unnamed

import flipboard.model.FeedItem

/**
 * @param videoItem the item this event is associated with
 */
class CurrentVideoInfoEvent(
    val videoItem: ItemRef<FeedItem>,
) : BaseEvent(EventKind.CURRENT_VIDEO_INFO)
