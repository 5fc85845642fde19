/*
 * Two deferred actions, selected by kind. Kind 0 treats data as the FlipboardManager and builds a
 * MobileDataMonitor from shared preferences, the "network" logger, two extra interceptors, the
 * manager's interceptor list, the app context and the configured ping interval. Any other kind
 * treats data as an MraidAdView: it may start background work for a preembedded ad and then fires
 * the view's loaded callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import android.content.SharedPreferences;

import flipboard.model.Ad;
import flipboard.model.FeedItem;
import flipboard.service.FlipboardManager;

import java.util.List;

import okhttp3.Interceptor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MultiAction implements Function0 {
    public final Object data;
    // Selects which action invoke() runs.
    public final int kind;

    public MultiAction(Object data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.kind) {
            case 0:
                FlipboardManager services = (FlipboardManager)this.data;
                Logger tag = Logger.get("network");
                List<Interceptor> list = services.interceptors;
                SharedPreferences preferences = PreferenceStore.preferences();
                // The order is fixed, with ApiRequestTracker first and the network monitor's
                // interceptor second; asList gives a fixed-size list backed by this array.
                Interceptor[] elements = new Interceptor[] {
                    new ApiRequestTracker(services),
                    services.networkMonitor.interceptor
                };
                List listKt = ArraysKt.asList(
                    elements
                );
                return new MobileDataMonitor(
                    preferences,
                    tag, listKt,
                    list,
                    services.appContext,
                    ConfigLoader.getConfig().getPingIntervalSeconds()
                );
            default:
                MraidAdView mraidAdView = (MraidAdView)this.data;
                FeedItem contentItem = mraidAdView.contentItem;
                if (contentItem == null) {
                    // The late-initialized content item was never set.
                    Intrinsics.throwUninitializedPropertyAccessException("contentItem");
                    // Never reached, because the call above always throws; it only ends the branch
                    // so that contentItem is non-null below.
                    throw null;
                }
                Ad flintAd = contentItem.getFlintAd();
                // A null ad or a false flag skips the background task, and the loaded callback
                // below still runs.
                if (flintAd != null && flintAd.opensdk_preembedded) {
                    FlipboardManager.runInBackground(
                        new ScreenDiagonalSupplier(
                            mraidAdView,
                            1
                        )::invoke
                    );
                }

                Function0 onMraidViewLoaded = mraidAdView.getOnMraidViewLoaded();
                // The callback is optional; without one the action just returns Unit.
                if (onMraidViewLoaded != null) {
                    onMraidViewLoaded.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
