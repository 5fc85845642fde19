/*
 * One stateless class implements several small callbacks. accept refreshes an ItemAdapter,
 * getDependencies declares one DependencyEntry on ServiceKeys.Defaults with 16, invoke only
 * null-checks the listener through getClass, and getBottomInset reads the bottom inset.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCallbacks implements androidx.media3.common.util.ListenerSet.Event, Consumer, DependencyProvider {
    @Override // unnamed.Consumer
    public final void accept(Object obj) {
        ((ItemAdapter) obj).refresh();
    }

    @Override // unnamed.DependencyProvider
    public final Dependency[] getDependencies() {
        return new Dependency[]{new DependencyEntry(ServiceKeys.Defaults.INSTANCE, 16)};
    }

    @Override // unnamed.ListenerRegistry.LogSink
    public final void invoke(Object obj) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).getClass();
    }

    public static int getBottomInset(Insets insets) {
        return insets.bottom;
    }
}
