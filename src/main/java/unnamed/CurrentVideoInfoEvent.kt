package unnamed

import flipboard.model.FeedItem

/**
 * @param videoItem the item this event is associated with
 */
class CurrentVideoInfoEvent(
    val videoItem: VideoItem<FeedItem>,
) : VideoListRow(Kind.CURRENT_VIDEO_INFO)
