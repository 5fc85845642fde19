/*
 * Runs when the MraidAdView asks to expand. It logs the content item's tap-to-expand metric flag,
 * then finds the activity hosting the view and hands it the listener through handleExpand. The
 * view's contentItem must be set before invoke runs; if it is unset, invoke ends in Kotlin's
 * UninitializedPropertyAccessException.
 */
package unnamed;

import kotlin.Unit;
import flipboard.model.AdMetricValues;
import flipboard.model.FeedItem;
import flipboard.model.ItemFromServer;
import flipboard.service.PaginatorAdManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AdExpandAction implements Function0 {
    public AdExpandAction(MraidAdView mraidAdView, AdListener2 adListener2) {
        this.contentHolder = mraidAdView;
        this.listener = adListener2;
    }

    @Override
    public final Object invoke() {
        ItemFromServer itemFromServer = this.contentHolder.contentItem;
        if (itemFromServer != null) {
            AdMetricValues metric_values = itemFromServer.getMetricValues();
            // When the item has no metric-values object, the flag is null, and null is still
            // passed to the logger.
            String tap_to_expand = metric_values != null ? metric_values.getTap_to_expand() : null;
            FeedItem feedItem = this.contentHolder.contentItem;
            if (feedItem != null) {
                PaginatorAdManager.logAdMetricFlag(tap_to_expand, feedItem.getFlintAd(), true, null, false);
                MraidAdView mraidAdView = this.contentHolder;
                AdListener2 adListener = this.listener;
                // The activity found from the ad view performs the expansion, using the listener
                // given at construction.
                ViewHelperKt.findActivity(mraidAdView).handleExpand(adListener);
                return Unit.INSTANCE;
            }
            // contentItem is read a second time here, and both null checks end in the same
            // exception, so invoke returns Unit only when a content item is present.
            Intrinsics.throwUninitializedPropertyAccessException("contentItem");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentItem");
        throw null;
    }

    public final MraidAdView contentHolder;
    public final AdListener2 listener;
}
