/*
 * Runnable whose kind picks the work. Kind 0 calls DTBMetricsProcessor.b, kind 1 calls f(false) on
 * a DefaultTimeBar, and any other kind unbinds a media browser's service connection and clears a
 * collection.
 */
package unnamed;

import androidx.media3.ui.DefaultTimeBar;

import com.amazon.device.ads.DTBMetricsProcessor;

public final class DispatchRunnable6 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable6(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                DTBMetricsProcessor.b((DTBMetricsProcessor)target);
                break;
            case 1:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar)target;
                int ignored = DefaultTimeBar.o0;
                defaultTimeBar.f(false);
                break;
            default:
                androidx.media3.session.m mediaBrowserImplApi21 = (androidx.media3.session.m)target;
                androidx.media3.session.m.d mediaServiceConnection = mediaBrowserImplApi21.o;
                // Unbinds only when a connection is stored, and clearing the field makes a later
                // run skip the unbind.
                if (mediaServiceConnection != null) {
                    mediaBrowserImplApi21.d.unbindService(mediaServiceConnection);
                    mediaBrowserImplApi21.o = null;
                }

                // The clear runs whether or not a connection was bound.
                mediaBrowserImplApi21.c.a_4.clear();
        }

    }
}
