/*
 * Deferred dispatch of one event. When run, it splits the Pair into an Integer and a
 * SourceInfo.PeriodKey and passes them, with the stored code, to the relay reached through
 * handler.this$0.h; any other element types throw ClassCastException.
 */
package unnamed;

import android.util.Pair;

public final class DispatchEventRunnable implements Runnable {
    public final androidx.media3.exoplayer.i.a handler;
    public final Pair eventPair;
    public final int code;

    public DispatchEventRunnable(androidx.media3.exoplayer.i.a handler, Pair eventPair, int code) {
        this.handler = handler;
        this.eventPair = eventPair;
        this.code = code;
    }

    @Override
    public final void run() {
        EventRelay relay = handler.this$0.h;
        Pair eventPair = this.eventPair;
        relay.dispatch((Integer) eventPair.first, (SourceInfo.PeriodKey) eventPair.second, code);
    }
}
