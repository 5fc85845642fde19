/*
 * One-argument callback chosen by kind. Kind 0 handles a click URL from an MRAID ad view by
 * reporting the click and opening the ad destination for the view's content item. Any other kind
 * treats the argument as a placement scope and places the stored Placeable at offset 0,0 with zero
 * z-index.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.layout.Placeable;
import flipboard.activities.FlipboardActivity;
import flipboard.gui.MraidAdView;
import flipboard.model.FeedItem;
import flipboard.service.PaginatorAdManager;

public final class ResultDispatcher implements Function1 {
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
                // The click is reported before contentItem is checked, so it is counted even when
                // the missing item then throws.
                mraidAdView.reportClick();
                FlipboardActivity activity = ViewHelperKt.findActivity(mraidAdView);
                FeedItem contentItem = mraidAdView.contentItem;
                // A null contentItem means the property was never set. Intrinsics throws in that
                // case, so the following throw is never reached.
                if (contentItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentItem");
                    throw null;
                }
                PaginatorAdManager.openAdDestination(activity, contentItem.getFlintAd(), null, url);
                break;
            default:
                Placeable placeable = (Placeable) target;
                ((Placeable.PlacementScope) value).place(placeable, 0, 0, 0f);
                break;
        }
        return Unit.INSTANCE;
    }
}
