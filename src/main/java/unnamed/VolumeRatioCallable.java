/*
 * Returns the current volume of audio stream 3 as a fraction of its maximum; for example, 5 out of
 * 15 gives about 0.333.
 */
package unnamed;

import android.media.AudioManager;

import java.util.concurrent.Callable;

public final class VolumeRatioCallable implements Callable<Double> {
    public final AudioManager audioManager;

    public VolumeRatioCallable(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final Double call() {
        int currentVol = this.audioManager.getStreamVolume(3);
        int maxVol = this.audioManager.getStreamMaxVolume(3);
        // A maximum of 0 returns 0.0 rather than dividing by zero.
        return (maxVol == 0 ? 0.0 : ((double) currentVol) / maxVol);
    }

}
