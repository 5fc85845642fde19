/*
 * Holds one argument for two separate callbacks, and its type depends on which callback is used. b
 * applies new commands to a media session controller: it stores them, recomputes the effective
 * commands and, only when those change, rebuilds two derived lists and tells the controller's
 * listener about each list that changed. invoke tells a player listener that parameters changed.
 */
package unnamed;

import android.os.Looper;

import java.util.Objects;

public final class SessionUpdater implements androidx.media3.common.util.ListenerSet.Event, androidx.media3.session.o.a {
    public final Object argument;

    public SessionUpdater(Object obj) {
        this.argument = obj;
    }

    @Override // androidx.media3.session.o.a
    public final void b(androidx.media3.session.m mVar) {
        PlayerContract.Commands commands = (PlayerContract.Commands) this.argument;
        // Controllers that are not connected, and commands equal to the current ones, are ignored.
        if (mVar.isConnected() && !Objects.equals(mVar.y, commands)) {
            mVar.y = commands;
            PlayerContract.Commands previousCommands = mVar.z;
            // The effective commands come from x and the new commands through o0.
            mVar.z = androidx.media3.session.m.o0(mVar.x, commands);
            boolean z = false;
            boolean z2 = false;
            // Derived lists are rebuilt only when the effective commands changed.
            if (!mVar.z.equals(previousCommands)) {
                com.google.common.collect.ImmutableList previousFirst = mVar.u;
                com.google.common.collect.ImmutableList previousSecond = mVar.v;
                mVar.u = androidx.media3.session.m.E0(mVar.t, mVar.s, mVar.w, mVar.z, mVar.J);
                mVar.v = androidx.media3.session.m.D0(mVar.u, mVar.s, mVar.J, mVar.w, mVar.z);
                boolean z3 = !mVar.u.equals(previousFirst);
                boolean z4 = !mVar.v.equals(previousSecond);
                // Event 13 is sent whenever the effective commands changed, even if neither list
                // changed.
                mVar.i_2.f(13, new DispatchConsumer(mVar));
                z = z4;
                z2 = z3;
            }
            if (z) {
                androidx.media3.session.l l = mVar.u0();
                // Both listener calls must run on the looper of l.f; on any other thread the
                // assertion fails.
                androidx.media3.common.util.Assertions.checkState(Looper.myLooper() == l.f.getLooper());
                l.e.getClass();
            }
            if (z2) {
                androidx.media3.session.l l = mVar.u0();
                androidx.media3.common.util.Assertions.checkState(Looper.myLooper() == l.f.getLooper());
                l.e.s();
            }
        }
    }

    @Override // unnamed.ListenerRegistry.LogSink
    public final void invoke(Object obj) {
        PlayerSnapshot snapshot = (PlayerSnapshot) this.argument;
        ((PlayerContract.Listener) obj).onParametersChanged(snapshot.parameters);
    }
}
