/*
 * Runs when an MRAID ad collapses: it logs the collapse metric for the view's content item and
 * then removes the stored listener from the view's scope.
 */
package unnamed;

import flipboard.model.AdMetricValues;
import flipboard.model.FeedItem;
import flipboard.model.ItemFromServer;
import flipboard.gui.MraidAdView;
import flipboard.service.PaginatorAdManager;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AdCollapseAction implements Function0 {
    public final MraidAdView view;
    public final ExpandedState listener;
    public AdCollapseAction(MraidAdView mraidAdView, ExpandedState expandedState) {
        this.view = mraidAdView;
        this.listener = expandedState;
    }

    @Override
    public final Object invoke() {
        MraidAdView adView = this.view;
        ItemFromServer contentItem = adView.contentItem;
        // contentItem is set after construction, and reading it while unset throws through
        // throwUninitializedProperty, so the throw null after it is never reached.
        if (contentItem == null) {
            Checks.throwUninitializedProperty("contentItem");
            throw null;
        }
        AdMetricValues metricValues = contentItem.getMetricValues();
        // This is null when the item has no metric values, and the null is still handed to the
        // logger.
        String collapse = metricValues != null ? metricValues.getCollapse() : null;
        FeedItem contentItem2 = adView.contentItem;
        if (contentItem2 == null) {
            Checks.throwUninitializedProperty("contentItem");
            throw null;
        }
        PaginatorAdManager.logAdMetricFlag(collapse, contentItem2.getFlintAd(), true, null, true);
        ViewScopes.of(adView).remove(this.listener);
        return Unit.INSTANCE;
    }
}
