/*
 * When subscribed, builds a native ad view, binds the ad and the feed item into it, and emits the
 * placed ad once the view is laid out. The view is wrapped in an AdFloater, which is stored on the
 * placed ad and added to the floater controller at the ad's position; the controller's close
 * listener marks the ad manager ready. Clicking the view opens the original feed item.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import flipboard.core.R;
import kotlin.Unit;
import flipboard.model.FeedItem;
import flipboard.service.AdManager;
import flipboard.service.PaginatorAdManager;
import flipboard.service.Section;

public final class NativeAdBinder implements ObservableOnSubscribe<PaginatorAdManager.PlacedAd> {
    public final AdManager context;
    public final int position;
    public final PaginatorAdManager.PlacedAd callbackHolder;
    public final FloaterController slot;
    public final FeedItem item;
    public final Section section;
    public final NativeAd nativeAd;
    public final FeedItem originalItem;

    public NativeAdBinder(AdManager adManager, int i, PaginatorAdManager.PlacedAd placedAd, FloaterController floaterController, FeedItem feedItem, Section section, NativeAd nativeAd, FeedItem feedItem2) {
        this.context = adManager;
        this.position = i;
        this.callbackHolder = placedAd;
        this.slot = floaterController;
        this.item = feedItem;
        this.section = section;
        this.nativeAd = nativeAd;
        this.originalItem = feedItem2;
    }

    // Emits the placed ad once its view has been laid out.
    @Override // unnamed.ObservableSource2
    public final void subscribe(ObservableEmitter<PaginatorAdManager.PlacedAd> emitter) {
        AdManager adManager = this.context;
        FlipboardActivity activity = adManager.getActivity();
        // The spacing_12 dimension becomes the top and bottom padding of the native ad view, and
        // its side padding is kept.
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.spacing_12);
        int i = R.layout.constructed_native_ad_item_ngl;
        ConstructedNativeAdView adItem = ConstructedNativeAdView.Factory.create(activity, i, false, false, null);
        ViewGroup viewGroup = adItem;
        NativeAdView nativeAdView = adItem.requireNativeAdView();
        nativeAdView.setPadding(nativeAdView.getPaddingLeft(), dimensionPixelSize, nativeAdView.getPaddingRight(), dimensionPixelSize);
        NativeAd nativeAd = this.nativeAd;
        // A null NativeAd leaves the view's ad unset; the feed item is bound either way.
        if (nativeAd != null) {
            nativeAdView.setNativeAd(nativeAd);
        }
        adItem.bindAd(this.item, this.section);
        FeedItem feedItem = this.originalItem;
        // The click opens originalItem, which is a separate field from the item bound for display.
        viewGroup.setOnClickListener(v -> IntentFactory.openFeedItem(v.getContext(), feedItem));
        PaginatorAdManager.PlacedAd placedAd = this.callbackHolder;
        adItem.setOnSessionBegun(new SessionBegunHandler(placedAd));
        AdFloater floaterListener = new AdFloater(viewGroup);
        NativeAdView nativeAdView2 = adItem.requireNativeAdView();
        // The view returned by requireNativeAdView is used for the layout check, and the whole
        // item view is used when it is null.
        View layoutView = nativeAdView2 != null ? nativeAdView2 : viewGroup;
        placedAd.viewHolder = floaterListener;
        // If the view is already laid out and has no pending layout request, it emits and
        // completes at once; otherwise a LayoutReadyListener takes the emitter and the placed ad.
        if (layoutView.isLaidOut() && !layoutView.isLayoutRequested()) {
            emitter.onNext(placedAd);
            emitter.onComplete();
        } else {
            layoutView.addOnLayoutChangeListener(new LayoutReadyListener(emitter, placedAd));
        }
        int adPosition = placedAd.ad.getPosition();
        FloaterController floaterController = this.slot;
        // The floater is added only after the emission path is set up, so an immediate emission
        // happens before the floater is in the controller.
        floaterController.addFloater(floaterListener, adPosition);
        floaterController.closeListener = () -> {
            adManager.setReady(true);
            return Unit.INSTANCE;
        };
    }
}
