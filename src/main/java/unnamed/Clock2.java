/*
 * Puts time readings and handler creation behind one interface, so callers can substitute another
 * clock for DEFAULT.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public interface Clock2 {

    /** Shared default instance. */
    Clock2 DEFAULT = new DefaultClock();

    long elapsedRealtime();

    long currentTimeMillis();

    long uptimeMillis();

    long nanoTime();

    androidx.media3.common.util.HandlerWrapper createHandler(Looper looper, Handler.Callback callback);
}
