/*
 * Handles a click on a native ad view by passing the ad's position to the holder's dismiss
 * listener. It does nothing when the item has no flint ad or no listener is set.
 */
package unnamed;

import android.view.View;

import flipboard.model.Ad;
import flipboard.model.FeedItem;

import kotlin.jvm.internal.Intrinsics;

public final class AdClickListener implements View.OnClickListener {
    public AdClickListener(ConstructedNativeAdView constructedNativeAdView) {
        this.adHolder = constructedNativeAdView;
    }

    @Override
    public final void onClick(View view) {
        ConstructedNativeAdView adHolder = this.adHolder;
        FeedItem feedItem = adHolder.adItem;
        // adItem is a late-initialized Kotlin property. Reading it before it is set throws the
        // uninitialized-property exception, so the throw below is never reached.
        if (feedItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adItem");
            throw null;
        }
        Ad flintAd = feedItem.getFlintAd();
        if (flintAd != null) {
            int position = flintAd.getPosition();
            FloaterDismissListener floaterDismissListener = adHolder.floaterDismissListener;
            if (floaterDismissListener != null) {
                floaterDismissListener.onValue(position);
            }
        }
    }

    public final ConstructedNativeAdView adHolder;
}
