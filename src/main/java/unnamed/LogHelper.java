/*
 * Groups logging and exception helpers together with two small callback implementations, one for a
 * listener event and one for a log target.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.internal.measurement.zzmr;

public final class LogHelper implements androidx.media3.common.util.ListenerSet.Event, LogTarget {
    /**
     * Always ends by throwing a zzmr built from the message. rethrow lets it escape without a
     * throws clause.
     */
    public static void fail(String message) {
        try {
            throw new zzmr(message);
        } catch (Throwable exception) {
            throw LogHelper.rethrow(exception);
        }
    }

    public static void appendAndLog(StringBuilder log, String message, String tag) {
        // The builder keeps what is appended, so each call logs everything gathered so far under
        // the given tag.
        log.append(message);
        Log.d(tag, log.toString());
    }

    @Override
    public Object apply(Object value) {
        return (ResultItem) value;
    }

    @Override
    public void invoke(Object listener) {
        ((ListenerCallback) listener).getClass();
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
