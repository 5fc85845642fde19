/*
 * Runnable whose behaviour is fixed by the constructor used, which stores the kind and three
 * payload objects. Kind 0 posts a SessionCommandTask on the e executor of the stored t object,
 * carrying the controller, action and extras. Kind 1 splits the stored Pair into an Integer and a
 * period id and passes them, with the load event and load data, to e0.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

public final class MediaSessionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The session argument is accepted but not kept; only the t object, action, extras and
     * controller are stored.
     */
    public MediaSessionRunnable(androidx.media3.session.t sessionImpl, androidx.media3.session.u session, String action, Bundle extras, androidx.media3.session.l controller) {
        this.kind = 0;
        this.target = sessionImpl;
        this.first = action;
        this.second = extras;
        this.third = controller;
    }

    /**
     * The listener goes into target and the Pair, load event and load data into first, second and
     * third, in that order.
     */
    public MediaSessionRunnable(androidx.media3.exoplayer.i.a listener, Pair eventIds, LoadEvent loadEvent, LoadData loadData) {
        this.kind = 1;
        this.target = listener;
        this.first = eventIds;
        this.second = loadEvent;
        this.third = loadData;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        final Object target = this.target;
        // Every kind other than 0 takes the default branch, which is the one the second
        // constructor sets up.
        switch (kind) {
            default: {
                final androidx.media3.exoplayer.i.a listener = (androidx.media3.exoplayer.i.a)target;
                final Pair pair = (Pair)first;
                final LoadEvent loadEvent = (LoadEvent)second;
                final LoadData loadData = (LoadData)third;
                listener.this$0.h.e0((Integer)pair.first, (MediaSourceSpec.PeriodId)pair.second, loadEvent, loadData);
                return;
            }
            case 0: {
                final androidx.media3.session.t sessionImpl = (androidx.media3.session.t)target;
                // The command runs later on that executor, not on the thread calling run. The task
                // takes the controller before the action and extras, unlike the stored order.
                sessionImpl.e.execute(new SessionCommandTask(sessionImpl, (androidx.media3.session.l)third, (String)first, (Bundle)second));
                return;
            }
        }
    }
}
