/*
 * Immutable result of a session command: an int code, a copy of the extras bundle, a timestamp and
 * an optional SessionError, where negative codes are errors. An error code given without a cause
 * gets a SessionError derived from the code. toBundle and fromBundle convert through a Bundle
 * whose keys are the base-36 strings of 0 to 3, that is "0" to "3".
 */
package unnamed;

import androidx.media3.session.SessionError;

import android.os.Bundle;
import android.os.SystemClock;

public final class SessionResult {

    static {
        String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
    }

    public static final String KEY_CODE = Integer.toString(0, 36);

    public static final String KEY_EXTRAS = Integer.toString(1, 36);

    public static final String KEY_TIMESTAMP = Integer.toString(2, 36);

    public static final String KEY_CAUSE = Integer.toString(3, 36);

    public final int code;

    public final Bundle extras;

    public final long timestamp;

    public final SessionError cause;

    /**
     * Uses empty extras, the current elapsed realtime and no explicit cause, so a negative code
     * still gets a SessionError built from the code.
     */
    public SessionResult(int code) {
        this(code, Bundle.EMPTY, SystemClock.elapsedRealtime(), /* cause= */ null);
    }

    public SessionResult(int code, Bundle extras, long timestamp, SessionError cause) {
        // A cause is only allowed together with an error code.
        androidx.media3.common.util.Assertions.checkArgument(cause == null || code < 0);
        this.code = code;
        // Copies the extras, so later changes to the caller's bundle do not alter this result.
        this.extras = new Bundle(extras);
        this.timestamp = timestamp;
        this.cause = cause == null && code < 0 ? new SessionError(code, SessionError.getErrorCodeName(code)) : cause;
    }

    public static SessionResult fromBundle(Bundle bundle) {
        // A missing code reads as -1, which makes a bundle without one an error result; missing
        // extras become empty and a missing timestamp becomes the current elapsed realtime.
        int code = bundle.getInt(KEY_CODE, -1);
        Bundle resolvedExtras = bundle.getBundle(KEY_EXTRAS);
        resolvedExtras = resolvedExtras == null ? Bundle.EMPTY : resolvedExtras;
        long timestamp = bundle.getLong(KEY_TIMESTAMP, SystemClock.elapsedRealtime());
        Bundle causeBundle = bundle.getBundle(KEY_CAUSE);
        // With no stored cause, only an error code gets a SessionError built from the code.
        SessionError cause = causeBundle != null ? SessionError.fromBundle(causeBundle) : code < 0 ? new SessionError(code, SessionError.getErrorCodeName(code)) : null;
        return new SessionResult(code, resolvedExtras == null ? Bundle.EMPTY : resolvedExtras, timestamp, cause);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, code);
        bundle.putBundle(KEY_EXTRAS, extras);
        bundle.putLong(KEY_TIMESTAMP, timestamp);
        SessionError cause = this.cause;
        if (cause != null) {
            bundle.putBundle(KEY_CAUSE, cause.toBundle());
        }
        return bundle;
    }
}
