/*
 * Groups static failure and logging helpers with a component factory and a listener event whose
 * behavior rests on the kind field. create returns ExecutorFactory.INSTANCE when kind is 3 and
 * otherwise defers to TransportRegistrar.b with the container; the event-time constructor fixes
 * kind at 1.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;

import java.security.GeneralSecurityException;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentHelper implements androidx.media3.common.util.ListenerSet.Event, ComponentFactory {
    public final int kind;

    public ComponentHelper(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime time, EventPayload payload) {
        this.kind = 1;
    }

    public static void preventInstantiation() {
        throw new AssertionError();
    }

    /**
     * The index is appended to the message, so "bad slot " and 4 throw IllegalStateException("bad
     * slot 4").
     */
    public static void failWithIndex(int index, String message) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(index);
        String assertionMessage = builder.toString();
        throw new IllegalStateException(assertionMessage.toString());
    }

    /**
     * Logs prefix, value and postfix joined in that order at debug level under the given tag.
     */
    public static void logDebug(long value, String prefix, String postfix, String tag) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(postfix);
        Log.d(tag, builder.toString());
    }

    public static void failWithValue(Object value, String message) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(value);
        throw new InvalidValueException(builder.toString());
    }

    /**
     * The checked GeneralSecurityException is caught and routed through sneakyThrow, so callers
     * need no throws clause.
     */
    public static void failSecurity(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (this.kind) {
            case 3:
                LazyValue<ScheduledExecutorService> executor = ExecutorsRegistrar.a;
                return ExecutorFactory.INSTANCE;
            default:
                return TransportRegistrar.b(container);
        }
    }

    @Override
    public void invoke(Object o) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) o).getClass();
    }

    public ComponentHelper(int kind) {
        this.kind = kind;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing; at the call site T is inferred as a runtime
        // exception and the original throwable escapes unchanged.
        throw (T) thrown;
    }
}
