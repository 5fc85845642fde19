/*
 * Toggles audio playback: pauses when the item is the current one and playing; otherwise plays it
 * within the handler's section through the activity's playback manager.
 */
package unnamed

import flipboard.model.FeedItem

class PlayPauseContinuation(
    private val handler: PackageItemViewModel,
    private val item: AudioItem<FeedItem>
) {
    suspend operator fun invoke() {
        val mgr = MediaPlaybackManager.Factory.getInstance(handler.activity)
        if (item.data.id == mgr.currentItemId && mgr.isPlaying) {
            mgr.pausePlayback()
        } else {
            mgr.play(item, handler.section)
        }
    }
}
