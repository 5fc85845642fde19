/*
 * Reports content progress for an ads loader and, on each poll, also checks whether ad preloading
 * has timed out or should start being timed.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

public final class ProgressProvider extends yvd {
    public final ij2 owner;

    public ProgressProvider(ij2 progressOwner) {
        this.owner = progressOwner;
    }

    @Override
    public final ubd a() {
        rj adsLoader = ((rj.d) this.owner).this$0;
        ubd timeRange = adsLoader.e0();
        q76.a loadConfig = adsLoader.a_4;
        loadConfig.getClass();
        // -9223372036854775807L serves as the unset marker: the code compares against it and
        // resets to it, so a non-marker l0 means a preload timer is running.
        if (adsLoader.l0 != -9223372036854775807L) {
            // Example: l0 at 10000 ms and loadConfig.a of 4000 fire at 14000 ms; l0 is cleared
            // first, so the timeout fires only once.
            if (SystemClock.elapsedRealtime() - adsLoader.l0 >= loadConfig.a) {
                adsLoader.l0 = -9223372036854775807L;
                adsLoader.t0(new IOException("Ad preloading timed out"));
                adsLoader.F0();
            }
        } else if (adsLoader.j0 != -9223372036854775807L) {
            er9 player = adsLoader.M;
            if (player != null) {
                // The timer starts only when j0 is set, a player exists, its d() returns 2 and
                // B0() holds.
                if (player.d() == 2 && adsLoader.B0()) {
                    adsLoader.l0 = SystemClock.elapsedRealtime();
                }
            }
        }
        // A null range falls back to ubd.c with a warning rather than returning null.
        if (timeRange != null) {
            return timeRange;
        }
        Log.w("IMASDK", "ContentProgressProvider.getContentProgress() is null. Use VideoProgressUpdate.VIDEO_TIME_NOT_READY instead.");
        return ubd.c;
    }
}
