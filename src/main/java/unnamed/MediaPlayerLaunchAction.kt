/*
 * Starts playback of a package item's feed item through VideoIntents. It passes the controller's
 * activity, its section's remote id, and the original section's remote id when present.
 */
package unnamed

import flipboard.model.FeedItem

/**
 * Plays the selected [PackageItemModel] in the media player.
 */
class MediaPlayerLaunchAction(val moreVideosController: MoreVideosController) : Function1<PackageItemModel<FeedItem>, Unit> {

    override fun invoke(it: PackageItemModel<FeedItem>) {
        VideoIntents.startVideoWithDefaults(
            moreVideosController.activity,
            moreVideosController.section.tocSection.remoteid,
            moreVideosController.originalSection?.tocSection?.remoteid,
            it.data.item,
            "media_player",
            true,
            "item",
            16
        )
    }
}
