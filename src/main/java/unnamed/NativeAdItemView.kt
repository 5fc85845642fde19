/*
 * Builds one ConstructedNativeAdView, adds it as its child, and forwards binding and visibility
 * changes to it.
 */
package unnamed

import android.content.Context
import android.widget.FrameLayout
import flipboard.model.FeedItem
import flipboard.service.Section

/** Page item holding a native ad; [videoEnabled] lets a Google native ad play its video. */
class NativeAdItemView(context: Context, videoEnabled: Boolean) : FrameLayout(context), FeedItemView, AdLifecycle {
    private val adView = ConstructedNativeAdView.create(context, videoEnabled = videoEnabled).also { addView(it) }
    private var item: FeedItem? = null

    override fun getView() = this

    override fun getItem() = item

    override fun bindItem(section: Section?, section2: Section, item: FeedItem) {
        // The item is kept so that getItem can return it.
        this.item = item
        // Only items carrying a unified native ad have it set on the inner native ad view; bindAd
        // runs for every item.
        item.dfpUnifiedNativeAd?.let { adView.requireNativeAdView().setNativeAd(it) }
        adView.bindAd(item, section2)
    }

    override fun onVisibilityChanged(visible: Boolean) = adView.onVisibilityChanged(visible)
}
