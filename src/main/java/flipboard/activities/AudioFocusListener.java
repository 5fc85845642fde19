/*
 * Accepts audio focus change callbacks and does nothing with any of them.
 */
package flipboard.activities;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
    }
}
