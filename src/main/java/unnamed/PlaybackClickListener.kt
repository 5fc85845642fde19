/*
 * Launches the play/pause action for an audio item in the activity's lifecycle scope.
 */
package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import flipboard.model.FeedItem
import kotlinx.coroutines.launch

/**
 * Click on the play/pause icon of an audio item: plays it, or pauses it when it is the one playing.
 */
class PlaybackClickListener(
    id: Int,
    private val holder: VideoIndicatorViewHolder,
    private val item: PackageItemModel<FeedItem>?
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // The unchecked cast throws when item is null or is not an AudioItem.
        val audioItem = item as AudioItem<FeedItem>
        // Because it runs in lifecycleScope, the suspending play/pause call is cancelled when the
        // activity is destroyed.
        holder.lifecycle.activity.lifecycleScope.launch { PlayPauseContinuation(holder.lifecycle, audioItem)() }
    }
}
