/*
 * Runs one of two deferred calls chosen by kind, each unpacking the stored target and argument.
 */
package unnamed;

import android.util.Pair;

import com.amazon.device.ads.DTBAdMRAIDBannerController;

import java.util.Map;

public final class DispatchRunnable13 implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    public DispatchRunnable13(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Kind 0 passes the map to DTBAdMRAIDBannerController.h. Any other value takes the default
        // branch, which splits a Pair into an Integer and a MediaPeriodId for D.
        switch (this.kind) {
            case 0:
                DTBAdMRAIDBannerController.h((DTBAdMRAIDBannerController) this.target, (Map) this.argument);
                break;
            default:
                androidx.media3.exoplayer.i.a listener = (androidx.media3.exoplayer.i.a) this.target;
                Pair pair = (Pair) this.argument;
                listener.this$0.h.D((Integer) pair.first, (MediaSource.MediaPeriodId) pair.second);
                return;
        }
    }
}
