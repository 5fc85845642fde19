/*
 * Sends a session result to one controller. a asks the session's D0 for the result for this
 * controller, adapter and the sequence fixed at construction, then passes that result and the list
 * to the adapter's sendResult.
 */
package unnamed;

import java.util.List;

public final class SessionResultSender implements androidx.media3.session.b0.c {
    public final androidx.media3.session.b0 session;
    public final int sequence;

    public SessionResultSender(androidx.media3.session.b0 session, int sequence) {
        this.session = session;
        this.sequence = sequence;
    }

    @Override
    public final void a(ItemAdapter itemAdapter, androidx.media3.session.u.e controllerInfo, List list) {
        itemAdapter.sendResult(session.D0(controllerInfo, itemAdapter, sequence), list);
    }
}
