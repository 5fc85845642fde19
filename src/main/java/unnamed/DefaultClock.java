/*
 * Passes each Clock2 call on unchanged to Media3's shared Clock.DEFAULT, so times and handlers
 * come from the same system clock that Media3 uses. The class keeps no state, so every instance
 * reads the same clock. createHandler returns Media3's HandlerWrapper for the given looper and
 * callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;

/** The {@link Clock2} of the system, backed by Media3's default clock. */
public final class DefaultClock implements Clock2 {
    @Override
    public long elapsedRealtime() {
        return Clock.DEFAULT.elapsedRealtime();
    }

    @Override
    public long currentTimeMillis() {
        return Clock.DEFAULT.currentTimeMillis();
    }

    @Override
    public long uptimeMillis() {
        return Clock.DEFAULT.uptimeMillis();
    }

    @Override
    public long nanoTime() {
        return Clock.DEFAULT.nanoTime();
    }

    @Override
    public HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return Clock.DEFAULT.createHandler(looper, callback);
    }
}
