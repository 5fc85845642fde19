/*
 * Implements unrelated callbacks: a transition listener dispatch, a media listener event that only
 * checks its listener's type, and a helper that wraps a throwable in zzfkk and always throws it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfkk;

public final class CallbackHandler implements androidx.media3.common.util.ListenerSet.Event, androidx.transition.Transition.g_2 {
    @Override
    public void a(androidx.transition.Transition.f listener, androidx.transition.Transition transition, boolean reverse) {
        listener.g();
    }

    @Override // unnamed.ListenerRegistry.LogSink
    public void invoke(Object stateMachine) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) stateMachine).getClass();
    }

    public static void rethrowWrapped(Throwable t) throws zzfkk {
        throw new zzfkk(t);
    }
}
