/*
 * Translates Media3 player callbacks into state and views owned by the VideoPlaybackController it
 * is given. It copies the video size, reports a muted flag, keeps play-time accounting, and
 * toggles the loading view. At the end of playback it reports full progress and may pause. It
 * reads and writes the controller's fields directly, so the controller must register it on its
 * player, which its prepare method does, before any of this runs.
 */
package flipboard.gui

import android.os.SystemClock
import android.view.View

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Util

class PlaybackEventListener(val controller: VideoPlaybackController) : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        controller.videoWidth = videoSize.width
        controller.videoHeight = videoSize.height
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // The listener receives the negation of Util.shouldShowPlayButton, computed afresh from
        // the player whenever any of these events arrive in a batch.
        if (events.containsAny(*intArrayOf(5, 4, 6))) {
            controller.listener?.onMutedChanged(!Util.shouldShowPlayButton(player, true))
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            if (!controller.progressSuppressed) {
                // Only a play that begins within the first 500 ms counts as a start, so resuming
                // at 12,000 ms adds nothing while playing from 300 ms does; with no player,
                // C.TIME_UNSET is negative and also counts.
                if ((controller.player?.currentPosition ?: C.TIME_UNSET) <= 500) {
                    controller.startCount++
                }
                controller.playStartTime = SystemClock.elapsedRealtime()
            }
        } else {
            // A zero start time means no interval is open; otherwise the elapsed span is added,
            // e.g. started at 10,000 and stopped at 13,500 adds 3,500 ms.
            if (controller.playStartTime != 0L) {
                controller.totalPlayTime += (SystemClock.elapsedRealtime() - controller.playStartTime)
            }
            controller.playStartTime = 0
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        val loadingView = controller.loadingView
        val logger = controller.logger
        when (state) {
            Player.STATE_BUFFERING -> {
                // Make the loading view visible only while something is loading.
                loadingView.visibility = View.VISIBLE
            }

            Player.STATE_READY -> {
                loadingView.visibility = View.GONE
            }

            Player.STATE_ENDED -> {
                logger.d { "[${controller.hashCode()}] playback ended" }

                // Report full progress once playback has ended.
                controller.listener?.onProgress(controller.player?.duration ?: C.TIME_UNSET, 100f)

                // Without a control view, playback is paused at the end; focus is released only
                // when there is no poster view.
                if (controller.controlView == null) {
                    controller.pause(releaseFocus = controller.posterView == null)
                }
            }
        }
        // This is checked on every state change, so once fully buffered, each later transition
        // calls onBufferingComplete again.
        if (controller.player?.bufferedPercentage == 100) {
            logger.d { "[${controller.hashCode()}] buffering complete" }
            controller.listener?.onBufferingComplete()
        }
    }
}
