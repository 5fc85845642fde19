/*
 * Divides the music stream's current level by its maximum, so level 7 of 15 gives about 0.47.
 */
package unnamed

import android.content.Context
import android.media.AudioManager

/** The media volume as a fraction of its maximum, 0 when there is no audio service. */
class OmidVolumeCalculator {
    fun currentVolume(context: Context): Float {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return 0f
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Returning 0 for a maximum of zero or less avoids a division by zero.
        return if (max <= 0) 0f else audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max
    }
}
