/*
 * Runs a Media3 session service that owns one ExoPlayer and the MediaSession wrapping it. onCreate
 * builds the player and the session, onGetSession hands that same session to every controller, and
 * onDestroy releases the player and then the session. The session field is null before onCreate
 * and after onDestroy, so a controller connecting at those times gets null.
 */
package flipboard.media

import android.app.PendingIntent
import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import flipboard.activities.LaunchActivity

class MediaPlaybackService : MediaSessionService() {
    private var mediaSession: MediaSession? = null

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return mediaSession
    }

    override fun onCreate() {
        super.onCreate()

        val player = ExoPlayer.Builder(this).build()
        // Passing true lets the player handle audio focus itself, pausing or ducking when another
        // app takes focus.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .build(),
            true
        )
        // Pauses playback when output becomes noisy, such as when headphones are unplugged.
        player.setHandleAudioBecomingNoisy(true)
        // Fall back to the launch activity when the package has no launch intent
        val launchIntent = packageManager?.getLaunchIntentForPackage(packageName)
            ?: LaunchActivity.IntentFactory.buildIntent(this, "media_notification", null)
        // This is the activity opened when the user taps the session's notification or UI;
        // FLAG_IMMUTABLE stops other code from altering the intent.
        val sessionActivity = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE)
        mediaSession = MediaSession.Builder(this, player)
            .setSessionActivity(sessionActivity)
            .build()
    }

    override fun onDestroy() {
        // The player is released first, because releasing a MediaSession does not release the
        // player it was built with.
        mediaSession?.player?.release()
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = mediaSession?.player
        // Stop the service when nothing is playing or the queue is empty
        if (player != null && (!player.playWhenReady
            || player.mediaItemCount == 0)) {
            stopSelf()
        }
    }
}
