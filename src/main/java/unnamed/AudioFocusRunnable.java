/*
 * Holds one audio focus change value and hands it to the holder's delegate listener when run, on
 * whichever thread runs it.
 */
package unnamed;

public final class AudioFocusRunnable implements Runnable {
    public final AudioFocusRequestWrapper.MainThreadFocusListener holder;
    public final int focusChange;

    public AudioFocusRunnable(AudioFocusRequestWrapper.MainThreadFocusListener holder, int focusChange) {
        this.holder = holder;
        this.focusChange = focusChange;
    }

    @Override
    public final void run() {
        this.holder.delegate.onAudioFocusChange(this.focusChange);
    }
}
