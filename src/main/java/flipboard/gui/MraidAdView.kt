/*
 * Hosts an MRAID ad view in a padded container, sizing it from the ad's declared dp size and
 * scaling it down to fit the width, the height or maxHeight. setAd must run before onViewed,
 * onImpression or reportClick, since they read contentItem; calls after the first are ignored.
 * Loading the ad may create a measurement tracker, which onImpression starts and onViewed
 * releases. Native ad requests for links, calls, SMS and video are turned into activity intents,
 * and expanding the ad registers a back handler that closes it.
 */
package flipboard.gui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import flipboard.ads.OmidScriptLoader
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.mraid.MraidView
import flipboard.service.AdManager
import flipboard.service.PaginatorAdManager
import kotlin.math.min
import unnamed.AdLifecycle
import unnamed.CollapseHelper
import unnamed.WebViewTracker
import unnamed.bindView
import unnamed.DisplayConfig
import unnamed.FeedKeyUtil

/**
 * maxHeight, when given, caps the height only for ads that are not fixed size.
 */
class MraidAdView(context: Context, private val maxHeight: Int?) : ActionBarBase(context), CollapseHelper.CollapseListener, AdLifecycle {
    /**
     * Set at the end of setAd; once it is true, further setAd calls return at once.
     */
    private var adInitialized: Boolean = false
    private val mraidViewHolder = bindView<MraidView>(R.id.homescreen_mraid_ad_container)
    private val mraidView by mraidViewHolder
    var onMraidViewLoaded: (() -> Unit)? = null
    /**
     * True only for ads that declare a 1x1 size; such ads fill the parent's spec exactly, with no
     * padding and no scaling.
     */
    private var isFixedSize: Boolean = false
    private val visibilityTracker: CollapseHelper = CollapseHelper(this)
    lateinit var contentItem: FeedItem
    /**
     * Scaled ad size from the last onMeasure, which onLayout uses to center the ad.
     */
    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0
    /**
     * Set only after a load while OmidScriptLoader is active, and cleared by the first onViewed.
     */
    private var webTracker: WebViewTracker? = null
    lateinit var adManager: AdManager

    init {
        android.view.View.inflate(context, R.layout.homescreen_mraid_ad_item, this)
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val spacing20 = context.resources.getDimensionPixelSize(R.dimen.spacing_20)
        val spacing32 = context.resources.getDimensionPixelSize(R.dimen.spacing_32)
        // Default padding; setAd removes it for fixed-size ads.
        setPadding(spacing32, spacing20, spacing32, spacing20)
    }

    /**
     * Asks the ad's script interface to close; the back handler calls this while the ad is
     * expanded.
     */
    private fun closeMraidView() = mraidView.jsInterface.close()


    /**
     * Passes visibility to the CollapseHelper and returns the same value unchanged.
     */
    override fun onVisibilityChanged(visible: Boolean): Boolean {
        visibilityTracker.setVisible(visible)
        return visible
    }

    /**
     * Logs the viewed metric with its delay if the item defines one, then releases the tracker so
     * later impressions run without it.
     */
    override fun onViewed(delayMs: Long) {
        contentItem.adMetricValues?.viewed?.let {
            PaginatorAdManager.logAdMetricCount(it, delayMs, null, null, true)
        }
        webTracker?.release()
        webTracker = null
    }

    /**
     * The tracker session starts before the impression is logged, and the same tracker is passed
     * along; without a flint ad nothing is logged.
     */
    override fun onImpression() {
        webTracker?.onImpressionStart()
        contentItem.flintAd?.let { flintAd ->
            AdManager.logImpression(flintAd, flintAd.impression_tracking_urls, PaginatorAdManager.AdEventType.IMPRESSION, webTracker, this)
        }
    }

    override fun onLayout(isSizeChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val l = paddingLeft
        val t = paddingTop
        val b = bottom - top - paddingBottom
        // For example, a width of 1080 with 32px side padding gives l=32 and r=1048, so a
        // 600px-wide ad starts at x = 32 + (1016 - 600)/2 = 240.
        val r = right - left - paddingRight
        // Center the scaled ad inside the padded bounds
        ActionBarBase.LayoutHelper.layoutChildFromTop(mraidView, t + (b - t - measuredHeight)/2, l + (r - l - measuredWidth)/2, r, Gravity.START)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightNotNeeded = heightMeasureSpec
        val maxHeight = maxHeight
        // With maxHeight, the parent's height spec is replaced by AT_MOST maxHeight, so for
        // scalable ads the height mode is then never UNSPECIFIED.
        if (maxHeight != null && !isFixedSize) {
            heightNotNeeded = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        val w = MeasureSpec.getSize(widthMeasureSpec)
        var h = MeasureSpec.getSize(heightNotNeeded)
        if (isFixedSize) {
            // Fixed-size ads take the full spec size exactly with no scaling, and h stays the spec
            // height.
            measuredWidth = w
            measuredHeight = h
            mraidView.measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            )
        } else {
            val boundsWidth = w - paddingLeft - paddingRight
            val boundsHeight = h - paddingTop - paddingBottom
            // The ad's pixel size from setAd. The child is measured at this size, and only its
            // drawing is scaled.
            val mraidWidth = mraidView.layoutParams.width
            val mraidHeight = mraidView.layoutParams.height
            val widthScale = boundsWidth.toFloat() / mraidWidth
            // Scale the ad down to fit the available space, never up
            val scale = min(
                    if (MeasureSpec.getMode(heightNotNeeded) != MeasureSpec.UNSPECIFIED && (mraidWidth <= mraidHeight || !(boundsHeight.toFloat() > mraidHeight * widthScale))) {
                        // The height scale is chosen when height is bounded and the ad is square
                        // or portrait, or when fitting the width would overflow the height. For
                        // example, bounds of 1016x500 and a 300x600 ad give 500/600 = 0.83 and a
                        // 250x500 result, while a 960x150 ad uses the width scale of 1.06, capped
                        // to 1.
                        boundsHeight.toFloat() / mraidHeight
                    } else {
                        widthScale
                    },
                    1.0f
            )
            mraidView.scaleX = scale
            mraidView.scaleY = scale
            measuredWidth = (mraidWidth * scale).toInt()
            measuredHeight = (mraidHeight * scale).toInt()
            // Scaling pivots about the view's center by default, so shifting by half the size
            // difference moves the visible top-left back to the layout origin; for example, 600px
            // wide at scale 0.5 gives translationX of -150.
            mraidView.translationX = (measuredWidth - mraidWidth).toFloat() / 2
            mraidView.translationY = (measuredHeight - mraidHeight).toFloat() / 2
            mraidView.measure(
                    MeasureSpec.makeMeasureSpec(mraidWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mraidHeight, MeasureSpec.EXACTLY)
            )
            // The container wraps the scaled height plus vertical padding instead of taking the
            // offered height.
            h = measuredHeight + paddingTop + paddingBottom
        }
        setMeasuredDimension(w, h)
    }

    fun destroyMraidView() {
        // Only the web view is destroyed; adInitialized stays true, so setAd cannot load another
        // ad into this view.
        mraidView.webView.destroy()
    }

    /**
     * Ignored for null items and after the first completed call.
     */
    fun setAd(item: FeedItem?) {
        if (adInitialized || item == null) {
            return
        }
        contentItem = item

        // Ad size is given in dp, the layout params take pixels
        item.size?.let { size ->
            // A 1x1 size marks an ad that takes all of the available space
            isFixedSize = size.width == 1 && size.height == 1
            val mraidLayoutParams = mraidView.layoutParams
            mraidLayoutParams.width = DisplayConfig.dpToPx(size.width.toFloat(), context)
            mraidLayoutParams.height = DisplayConfig.dpToPx(size.height.toFloat(), context)
        }

        // When item.size is null the block above is skipped: the params keep their inflated
        // values, isFixedSize keeps its false default, and the padding stays.
        if (isFixedSize) {
            setPadding(0, 0, 0, 0)
        }

        mraidView.userAgentFormatter = FeedKeyUtil::buildUserAgent
        // Only phone and SMS are declared as supported features; each handler below turns a
        // request into an activity intent started from this view's context.
        mraidView.supportedFeatures = setOf(MraidView.MraidFeature.TEL, MraidView.MraidFeature.SMS)
        mraidView.mraidNativeFeatureOpenBrowser = { url ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        mraidView.mraidNativeFeatureCallTel = { url ->
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
        }
        mraidView.mraidNativeFeatureSendSms = { url ->
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
        }
        mraidView.mraidNativeFeaturePlayVideo = { url ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        // Lets the back button close the expanded ad
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeMraidView()
            }
        }
        // On load, a tracker is made only while OmidScriptLoader is active; an error while
        // creating it is reported and the ad goes on with no tracker. onMraidViewLoaded is
        // notified either way.
        mraidView.mraidViewLoaded = {
            val webView = mraidView.webView
            var tracker: WebViewTracker? = null
            try {
                if (OmidScriptLoader.isActivated) {
                    tracker = WebViewTracker(webView)
                }
            } catch (e: Exception) {
                OmidScriptLoader.errorHandler.invoke(e, null)
            }
            webTracker = tracker
            onMraidViewLoaded?.invoke()
        }
        // The back handler is added only when the context is a ComponentActivity, and it is
        // removed again when the ad closes.
        mraidView.mraidViewExpanded = {
            (context as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        }
        mraidView.mraidViewClosed = {
            backPressedCallback.remove()
        }

        contentItem.run {
            val flintAd = flintAd
            val isPreEmbedded = flintAd?.opensdk_preembedded ?: false
            // A missing script loads as an empty string, and the pre-embedded flag defaults to
            // false when there is no flint ad.
            mraidView.loadContent(
                    script ?: "",
                    isPreEmbedded
            )
        }

        // Set last, so an exception earlier in this method leaves the view open to another setAd
        // call.
        adInitialized = true
    }

    /**
     * Any failure of the DFP click is swallowed by runCatching, so the click is still logged with
     * the tracking urls and the flint ad.
     */
    fun reportClick() {
        val clickTrackingUrls = contentItem.clickTrackingUrls
        val flintAd = contentItem.flintAd
        contentItem.dfpNativeCustomTemplateAd?.let { dfpAd ->
            runCatching { dfpAd.performClick("") }
        }
        PaginatorAdManager.logAdClick(clickTrackingUrls, flintAd)
    }
}
