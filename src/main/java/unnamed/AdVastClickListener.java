/*
 * Handles a click on a video ad. It pauses the player and reports the click to the ad's VAST
 * click-tracking URLs, then opens the ad destination with the VAST click-through URL from the
 * activity that hosts the text view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.PersistentVideoAdView;
import flipboard.model.Ad;
import flipboard.model.FeedItem;
import flipboard.model.ItemFromServer;
import flipboard.service.PaginatorAdManager;

import java.util.List;

public final class AdVastClickListener implements View.OnClickListener {
    public final TextView textView;
    public final PersistentVideoAdView adView;

    public AdVastClickListener(PersistentVideoAdView persistentVideoAdView, TextView textView) {
        this.adView = persistentVideoAdView;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        PersistentVideoAdView persistentVideoAdView = this.adView;
        // Playback is paused before the click is reported and the destination opened.
        persistentVideoAdView.playerController.setPaused(true);
        FeedItem feedItem = persistentVideoAdView.adItem;
        // adItem is read again before each use, and a null value throws the Kotlin
        // uninitialized-property exception, so nothing is logged or opened.
        if (feedItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adItem");
            throw null;
        }
        List urlList = VastUtils.INSTANCE.clickTrackingUrls(((ItemFromServer) feedItem).getVast());
        FeedItem feedItem2 = persistentVideoAdView.adItem;
        if (feedItem2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adItem");
            throw null;
        }
        PaginatorAdManager.logAdClick(urlList, feedItem2.getFlintAd());
        TextView view2 = this.textView;
        view2.getClass();
        // The getClass call above throws NullPointerException for a null view; the hosting
        // activity is found from the text view.
        FlipboardActivity activity = ViewHelperKt.findActivity(view2);
        FeedItem feedItem3 = persistentVideoAdView.adItem;
        if (feedItem3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adItem");
            throw null;
        }
        Ad flintAd = feedItem3.getFlintAd();
        FeedItem feedItem4 = persistentVideoAdView.adItem;
        if (feedItem4 != null) {
            // null goes in the third argument, and the URL comes from the same VAST data as the
            // tracking URLs.
            PaginatorAdManager.openAdDestination(activity, flintAd, null, VastUtils.INSTANCE.clickThroughUrl(((ItemFromServer) feedItem4).getVast()));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adItem");
            throw null;
        }
    }
}
