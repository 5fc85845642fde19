/*
 * Adapter that implements two callback interfaces over one target object. The stats callback casts
 * target to StatsHolder and forwards the snapshot to its sink, and the session callback casts
 * target to the session callback type and passes it to b0.C0 with a new SessionTask. Each method
 * throws ClassCastException if target is the other type.
 */
package unnamed;

public final class ForwardingCallback2 implements androidx.media3.session.b0.e, StatsSource.StatsSink {

    public final Object target;

    public ForwardingCallback2(Object obj) {
        this.target = obj;
    }

    @Override
    public void a(long j, StatsSnapshot snapshot) {
        StatsForwarder.forward(j, snapshot, ((StatsHolder) this.target).sink);
    }

    @Override
    public Object c(androidx.media3.session.w wVar, androidx.media3.session.u.e eVar, int i) {
        return androidx.media3.session.b0.C0(wVar, eVar, i, (androidx.media3.session.b0.e) this.target, new SessionTask(wVar, eVar, i));
    }
}
