package unnamed;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.MraidAdView;
import flipboard.model.FeedItem;
import flipboard.service.AdManager2;

/**
 * Single-argument callback dispatching on kind.
 */
public final class ResultDispatcher implements qf5 {
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                MraidAdView mraidAdView = (MraidAdView) target;
                String url = (String) value;
                url.getClass();
                // The click is reported before navigation starts.
                mraidAdView.reportClick();
                FlipboardActivity activity = ViewHelperKt.findActivity(mraidAdView);
                FeedItem contentItem = mraidAdView.contentItem;
                // Opening without a content item throws instead of navigating.
                if (contentItem == null) {
                    al6.f("contentItem");
                    throw null;
                }
                AdManager2.openAdDestination(activity, contentItem.getFlintAd(), null, url);
                break;
            default:
                ho9 placeable = (ho9) target;
                // Other kinds place the placeable at offset (0, 0).
                ho9.a.v((ho9.a) value, placeable, 0, 0);
                break;
        }
        return bzc.a;
    }
}
