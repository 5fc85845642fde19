/*
 * Handles a tap on an inline persistent video ad. It pauses inline playback, opens the full-screen
 * video activity at the current position, and then reports the expansion to ad tracking. It reads
 * several late-initialized properties of the ad view: adItem, mediaUrl, firedQuartileMetrics,
 * currentSection and adManager. If any of them is unset, it throws the uninitialized-property
 * exception, so the view must be fully bound before it is clicked. adManager is checked only after
 * the video activity has been opened, so if it is unset the expansion is never reported even
 * though the new screen is already starting.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.FrameLayout;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.PersistentVideoAdView;
import flipboard.gui.VideoPlaybackController;
import flipboard.model.Ad;
import flipboard.model.AdMetricValues;
import flipboard.model.FeedItem;
import flipboard.model.ItemFromServer;
import flipboard.service.Section;

import java.util.List;

public final class AdVideoClickListener implements View.OnClickListener {
    public final FrameLayout expandedReplacementContainer;
    public final PersistentVideoAdView adView;

    public AdVideoClickListener(PersistentVideoAdView adView, FrameLayout frameLayout) {
        this.adView = adView;
        this.expandedReplacementContainer = frameLayout;
    }

    @Override
    public final void onClick(View view) {
        VideoPlaybackController videoPlaybackController = this.adView.playerController;
        // Pausing first fixes playbackPosition, which is read below, so the expanded player starts
        // where the inline one stopped.
        videoPlaybackController.pause(true);
        FrameLayout expandedContainerView = this.expandedReplacementContainer;
        // Throws NullPointerException here if the container is null.
        expandedContainerView.getClass();
        FlipboardActivity activity = ViewHelperKt.findActivity(expandedContainerView);
        PersistentVideoAdView adView = this.adView;
        FeedItem feedItem = adView.adItem;
        if (feedItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adItem");
            throw null;
        }
        String mediaSource = adView.mediaUrl;
        if (mediaSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoUrl");
            throw null;
        }
        Ad.VideoInfo videoInfo = feedItem.getVideoInfo();
        AdMetricValues metrics = videoInfo != null ? videoInfo.metric_values : null;
        // The position is narrowed to int before it is passed to the expanded player.
        int startPosition = (int) videoPlaybackController.playbackPosition;
        // Hands over which quartile metrics have already fired, so that state carries into the
        // expanded player.
        boolean[] quartileResults = adView.firedQuartileMetrics;
        if (quartileResults == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firedQuartileMetrics");
            throw null;
        }
        Section section = adView.currentSection;
        if (section == null) {
            Intrinsics.throwUninitializedPropertyAccessException("section");
            throw null;
        }
        // On return the inline player resumes where the expanded one stopped.
        VideoIntents.openVideoActivity(activity, expandedContainerView, feedItem, mediaSource, metrics, false, startPosition, quartileResults, section, position -> {
            adView.playerController.setPlaybackPosition(position);
            return Unit.INSTANCE;
        });
        AdHelper adHelper = AdHelper.INSTANCE;
        PersistentVideoAdView persistentVideoAdView = this.adView;
        ItemFromServer itemFromServer = persistentVideoAdView.adItem;
        if (itemFromServer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adItem");
            throw null;
        }
        Ad.VideoInfo videoInfo1 = itemFromServer.getVideoInfo();
        // The metric values are re-read from adItem in the same way as for the video activity
        // above, so both calls get the same values.
        AdMetricValues adMetricValues = videoInfo1 != null ? videoInfo1.metric_values : null;
        FeedItem flintAd = persistentVideoAdView.adItem;
        if (flintAd != null) {
            Ad flintAd2 = flintAd.getFlintAd();
            AdMediaSession adMediaSession = adView.mediaSession;
            PersistentVideoAdView adView1 = this.adView;
            ItemFromServer itemFromServer2 = adView1.adItem;
            if (itemFromServer2 != null) {
                // The verification vendors passed to tracking are the tracking events parsed from
                // the ad's VAST data.
                List verificationVendors = VastUtils.INSTANCE.trackingEvents(itemFromServer2.getVast());
                // adManager is only checked for initialization here; it is not passed to
                // onAdExpand.
                if (this.adView.adManager != null) {
                    adHelper.onAdExpand(adMetricValues, flintAd2, adMediaSession, verificationVendors);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adManager");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("adItem");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adItem");
        throw null;
    }
}
