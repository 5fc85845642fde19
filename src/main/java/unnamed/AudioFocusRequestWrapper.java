/*
 * Bundles one audio focus request: gain, listener, handler, audio attributes and the duck-pause
 * flag. The constructor chooses the form by API level. From 26 it builds a platform
 * AudioFocusRequest that carries all of them. Below 26 it leaves focusRequest null and wraps the
 * listener in MainThreadFocusListener, which moves each focus change onto the handler's looper.
 * equals and hashCode use the same five fields and leave out focusRequest.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class AudioFocusRequestWrapper {
    public final int focusGain;
    public final AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Holds an AudioFocusRequest from API 26 on, and null below that.
     */
    public final Object focusRequest;
    public final Handler handler;
    public final androidx.media3.common.AudioAttributes audioAttributes;
    public final boolean willPauseWhenDucked;

    public AudioFocusRequestWrapper(int focusGain, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, Handler handler, androidx.media3.common.AudioAttributes audioAttributes, boolean willPauseWhenDucked) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.audioAttributes = audioAttributes;
        this.willPauseWhenDucked = willPauseWhenDucked;
        int sdkInt = Build.VERSION.SDK_INT;
        // before API 26 the listener is wrapped so its calls are posted to the handler
        if (sdkInt < 26) {
            onAudioFocusChangeListener =
                    new MainThreadFocusListener(onAudioFocusChangeListener, handler);
        }
        // Stored after the possible wrapping, so below API 26 this is a new
        // MainThreadFocusListener. That class has no equals of its own, so two wrappers built
        // there from the same listener compare unequal.
        this.focusListener = onAudioFocusChangeListener;
        Object request;
        if (sdkInt >= 26) {
            // The same listener and handler are registered on the platform request, so the
            // platform delivers focus callbacks through that handler.
            request = new AudioFocusRequest.Builder(focusGain).setAudioAttributes(audioAttributes.getAudioAttributesV21().audioAttributes).setWillPauseWhenDucked(willPauseWhenDucked)
                    .setOnAudioFocusChangeListener(onAudioFocusChangeListener, handler).build();
        } else {
            request = null;
        }
        this.focusRequest = request;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AudioFocusRequestWrapper)) {
            return false;
        }
        AudioFocusRequestWrapper other = (AudioFocusRequestWrapper) object;
        if (focusGain == other.focusGain) {
            if (willPauseWhenDucked == other.willPauseWhenDucked) {
                if (Objects.equals(focusListener, other.focusListener)) {
                    if (Objects.equals(handler, other.handler)) {
                        if (Objects.equals(audioAttributes, other.audioAttributes)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares, so equal wrappers get equal hashes.
        Object[] values = new Object[5];
        values[0] = Integer.valueOf(this.focusGain);
        values[1] = this.focusListener;
        values[2] = this.handler;
        values[3] = this.audioAttributes;
        values[4] = Boolean.valueOf(this.willPauseWhenDucked);
        return Objects.hash(values);
    }

    /**
     * Plain mutable holder for gain, attributes and the duck-pause flag; it has no build method of
     * its own.
     */
    public static final class Builder {
        public int focusGain;
        public androidx.media3.common.AudioAttributes audioAttributes;
        public boolean willPauseWhenDucked;
    }

    /**
     * Used below API 26. Each focus change becomes an AudioFocusRunnable, which Util.postOrRun
     * runs at once when already on the handler's thread and posts otherwise.
     */
    public static final class MainThreadFocusListener
    implements AudioManager.OnAudioFocusChangeListener {
        public final AudioManager.OnAudioFocusChangeListener delegate;
        public final Handler handler;

        public MainThreadFocusListener(AudioManager.OnAudioFocusChangeListener delegate, Handler handler) {
            this.delegate = delegate;
            Looper looper = handler.getLooper();
            String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
            // A new Handler on the given handler's looper, so callbacks land on the same thread as
            // the caller's handler.
            this.handler = new Handler(looper, null);
        }

        @Override
        public final void onAudioFocusChange(int focusChange) {
            AudioFocusRunnable runnable = new AudioFocusRunnable(this, focusChange);
            androidx.media3.common.util.Util.postOrRun(handler, runnable);
        }
    }
}
