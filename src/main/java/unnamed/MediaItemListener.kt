/*
 * Copies the player's current media id and playing state into the MediaPlaybackManager fields, and
 * calls each holder listener with both values only when either one changed. Holder listeners are
 * cast to (String?, Boolean) -> Unit, so any other kind of registered listener fails with
 * ClassCastException when called.
 */
package unnamed

import android.util.Log
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import java.security.MessageDigest

/**
 * Listens to player events and notifies the holder's listeners when the current media item or its playing state changes.
 */
class MediaItemListener(val holder: MediaPlaybackManager) : Player.Listener {

    override fun onEvents(player: Player, events: Player.Events) {

        val reportEvents = intArrayOf(5, 4, 6)

        // Other player events are ignored entirely.
        if (events.containsAny(*reportEvents)) {
            val newItemId = player.currentMediaItem?.mediaId
            // Playing is taken to mean the player would not show a play button.
            val newIsPlaying = !Util.shouldShowPlayButton(player, true)
            // Comparing before assigning means repeated events with an unchanged item and state
            // trigger no callbacks.
            if (holder.currentItemId != newItemId || holder.isPlaying != newIsPlaying) {
                holder.currentItemId = newItemId
                holder.isPlaying = newIsPlaying
                val logger = MediaPlaybackManager.logger
                // Logging is gated by Logger.main.enabled, and the tag comes from
                // MediaPlaybackManager.logger.
                if (Logger.main.enabled) {
                    // Only an MD5 hash of the item id is logged
                    val hashedItemId = newItemId?.let { id ->
                        MessageDigest.getInstance("MD5")
                            .digest(id.toByteArray())
                            .joinToString("") { "%02x".format(it) }
                    }
                    Log.d(logger.tag, "[onEvents] item: $hashedItemId, isPlaying -> ${holder.isPlaying}")
                }
                for (listener in holder.listeners) {
                    @Suppress("UNCHECKED_CAST")
                    (listener as (String?, Boolean) -> Unit)(holder.currentItemId, holder.isPlaying)
                }
            }
        }
    }
}
