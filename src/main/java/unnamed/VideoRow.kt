package unnamed

import flipboard.model.FeedItem

/** Row for a video item. */
class VideoRow(video: VideoItem<FeedItem>, size: PackageItemModel.Size, grouped: Boolean) : FeedItemRow<VideoItem<FeedItem>>(
    if (size == PackageItemModel.Size.Small) RowViewType.ITEM_VIDEO_SMALL else RowViewType.ITEM_VIDEO_MEDIUM,
    video, grouped, false
)
