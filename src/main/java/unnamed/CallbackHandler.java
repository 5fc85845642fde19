package unnamed;

import com.google.android.gms.internal.ads.zzfkk;

public final class CallbackHandler implements ListenerRegistry.LogSink, androidx.transition.g.g_2 {
    @Override
    public void a(androidx.transition.g.f listener, androidx.transition.g transition, boolean reverse) {
        listener.g();
    }

    @Override // unnamed.ListenerRegistry.LogSink
    public void invoke(Object stateMachine) {
        ((SessionEventListener) stateMachine).getClass();
    }

    /**
     * Wraps any throwable, checked or not, so callers only ever see zzfkk.
     */
    public static void rethrowWrapped(Throwable t) throws zzfkk {
        throw new zzfkk(t);
    }
}
