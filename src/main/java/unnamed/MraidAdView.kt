/*
 * Shows an MRAID ad from a feed item in an MraidView, sized from the item's dp dimensions and
 * scaled down to fit, with an optional ad report button drawn at the bottom end. bindItem sets the
 * view up only once: it copies the item's size into the MraidView's layout params, wires the
 * native feature callbacks, and loads the item's script. onMeasure then reads those layout params
 * back to pick a scale ratio, and onLayout places the scaled ad and the button. The view-tracking
 * helper is created when the ad content finishes loading, fed by onImpression, and released on
 * detach only after the impression is logged.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.ads.OmidScriptLoader
import flipboard.mraid.MraidView
import flipboard.service.PaginatorAdManager
import flipboard.service.Section
import flipboard.model.FeedItem

/**
 * Displays an MRAID ad in an [MraidView].
 */
class MraidAdView(context: Context): ActionBarBase(context), FeedItemView, AdLifecycle,
        CollapseHelper.CollapseListener {

    private val itemSpaceOverflow: Int by bindDimen(R.dimen.item_space_overflow)
    private val mraidView by bindView<MraidView>(R.id.mraid_container)
    /**
     * Receives every visibility change from onVisibilityChanged.
     */
    private val viewHelper = CollapseHelper(this)
    /**
     * Created even when the report button is disabled, so measure, layout and tinting can always
     * use it; it is then just not added as a child.
     */
    private val adReportButton = ImageView(context)

    override fun getView(): MraidAdView = this
    /**
     * True when the item's size is exactly 1 by 1; onMeasure then gives the ad the full measured
     * space instead of scaling it.
     */
    private var isOneByOneSize = false
    lateinit var contentItem: FeedItem
    var onMraidViewLoaded: (() -> Unit)? = null
    var adTracker: WebViewTracker? = null
    /**
     * Scaled ad size in pixels, written in onMeasure and read by onLayout, so layout depends on a
     * prior measure pass.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0
    /**
     * Must be set through setLightBackground before bindItem for the default background colour to
     * be applied there.
     */
    private var lightBackground = false
    /**
     * Once set, later bindItem calls return at once, so each instance shows at most one item.
     */
    private var isBound = false

    init {
        val disableAdReportButton = ConfigLoader.getConfig().DisableAdReportButton
        View.inflate(context, R.layout.item_mraid_ad, this)
        setPadding(0, itemSpaceOverflow, 0, itemSpaceOverflow)
        if (!disableAdReportButton) {
            adReportButton.setImageResource(R.drawable.ic_more_vert)
            adReportButton.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val buttonPadding = resources.getDimensionPixelSize(R.dimen.spacing_8)
            adReportButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
            addView(adReportButton)
        }
        // Visibility is set on both paths, so a disabled button is GONE even though it was never
        // added.
        adReportButton.visibility = if (disableAdReportButton) View.GONE else View.VISIBLE
    }

    override fun getItem(): FeedItem = contentItem

    override fun bindItem(parentSection: Section?, section: Section, item: FeedItem) {
        if (isBound || item == null) {
            return
        }

        contentItem = item
        if (lightBackground) {
            setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, context))
        }

        // The dp size is stored in the MraidView's layout params and becomes the unscaled ad size
        // that onMeasure reads back; without a size, the layout params stay as inflated.
        item.size?.let {
            isOneByOneSize = it.width == 1 && it.height == 1

            with (mraidView.layoutParams) {
                width = DisplayConfig.dpToPx(it.width.toFloat(), context)
                height = DisplayConfig.dpToPx(it.height.toFloat(), context)
            }
        }

        // The view will fill the whole space, so get rid of the padding
        if (isOneByOneSize) {
            setPadding(0, 0, 0, 0)
        }

        mraidView.userAgentFormatter = UserAgentFormatter.FORMATTER
        mraidView.supportedFeatures = setOf(MraidView.MraidFeature.TEL, MraidView.MraidFeature.SMS)
        // Each outbound link is logged as a click before its destination opens.
        mraidView.mraidNativeFeatureOpenBrowser = { url ->
            trackClick()
            PaginatorAdManager.openAdDestination(findActivity(), contentItem.flintAd, section, url)
        }
        mraidView.mraidNativeFeatureCallTel = { url -> context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url))) }
        // SMS links are handed to ActionRunner3 with this view and 0.
        mraidView.mraidNativeFeatureSendSms = { url -> ActionRunner3(this, 0).invoke(url) }
        mraidView.mraidNativeFeaturePlayVideo = { url -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        // Lets the back button close the expanded ad while it is expanded.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeMraid(this@MraidAdView)
            }
        }
        mraidView.mraidViewLoaded = {
            initAdTracker(this)
            onMraidViewLoaded?.invoke()
        }
        // The back callback is registered only while expanded and only when the context is a
        // ComponentActivity; the close callback removes it again.
        mraidView.mraidViewExpanded = {
            (context as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        }
        mraidView.mraidViewClosed = { backPressedCallback.remove() }
        // Missing flint ad or flag counts as not pre-embedded; a missing script loads as an empty
        // string.
        val isPreembedded = item.flintAd?.opensdk_preembedded ?: false

        mraidView.loadContent(item.script ?: "", isPreembedded)

        isBound = true

        // Repeats the tint from setLightBackground so it matches the background chosen at bind
        // time.
        val adReportButtonColor = ContextCompat.getColor(context, if (lightBackground) {
                R.color.black
            } else {
                R.color.white
            }
        )
        adReportButton.imageTintList = ColorStateList.valueOf(adReportButtonColor)
        adReportButton.setOnClickListener { AdHelper.showAdReportDialog(context, section, item, this) }
    }

    fun canHandleSwipe(direction: Int): Boolean = false

    fun isCollapsible(): Boolean = false

    /**
     * Reports back the same visibility it was given.
     */
    override fun onVisibilityChanged(visible: Boolean): Boolean {
        viewHelper.setVisible(visible)
        return visible
    }

    override fun onImpression() {
        contentItem.flintAd?.let {
            // The tracker's impression start runs on every call; the log call and
            // onImpressionLogged run only while the ad's impressionLogged flag is false.
            adTracker?.onImpressionStart()
            if (!it.impressionLogged) {
                PaginatorAdManager.logAdImpression(
                    it.impressionValue,
                    PaginatorAdManager.AdEventType.IMPRESSION,
                    it.impression_tracking_urls,
                    it,
                    this
                )
                adTracker?.onImpressionLogged()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // only release the adTracker once the impression has been logged
        contentItem.flintAd?.let {
            if (it.impressionLogged) {
                adTracker?.release()
                // Cleared so tracker calls are skipped until initAdTracker runs on the next
                // content load.
                adTracker = null
            }
        }
        super.onDetachedFromWindow()
    }

    override fun onViewed(absoluteMs: Long) {
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        val paddingRight = paddingRight

        // Height and width subtract only bottom and right padding; top and left padding are passed
        // into offsetOf with the measured ad size and 2.
        val height = bottom - top - paddingBottom
        val width = right - left - paddingRight
        val mraidWidth = LayoutMath.offsetOf(width - paddingLeft, measuredWidth, 2, paddingLeft)
        val mraidHeight = LayoutMath.offsetOf(height - paddingTop, measuredHeight, 2, paddingTop)

        ActionBarBase.LayoutHelper.layoutChildFromTop(mraidView, mraidHeight, mraidWidth, width, Gravity.START)
        ActionBarBase.LayoutHelper.layoutChildFromBottom(adReportButton, height, paddingLeft, width, Gravity.END)
    }

    /**
     * Measures the ad at its unscaled layout-param size and scales it visually, so the recorded
     * measured size is the scaled one.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val pixelWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val pixelHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        if (isOneByOneSize) {
            measuredWidth = pixelWidth
            measuredHeight = pixelHeight
            mraidView.measure(View.MeasureSpec.makeMeasureSpec(pixelWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(pixelHeight, View.MeasureSpec.EXACTLY))
        } else {
            val viewWidth = pixelWidth - paddingLeft - paddingRight
            val viewHeight = pixelHeight - paddingTop - paddingBottom
            val adWidth = mraidView.layoutParams.width
            val adHeight = mraidView.layoutParams.height
            // Scales to fill the width when the ad is wider than tall and its height at that scale
            // still fits; otherwise it fits the height, and it never enlarges past 1. Example: a
            // 320x50 ad in 300x600 gives 300/320 = 0.9375, and 46.875 fits, so the size becomes
            // 300x46. A 300x250 ad in 300x200 would overflow at 1, so the ratio is 200/250 = 0.8.
            val ratio = minOf(
                    (if (adWidth > adHeight && viewHeight > (adHeight * (viewWidth / adWidth.toFloat())))
                        viewWidth / adWidth.toFloat()
                    else
                        viewHeight / adHeight.toFloat()), 1f)
            mraidView.scaleX = ratio
            mraidView.scaleY = ratio
            measuredWidth = (adWidth * ratio).toInt()
            measuredHeight = (adHeight * ratio).toInt()

            // Shift the scaled view so its scaled bounds start at the layout position
            mraidView.translationX = (measuredWidth - adWidth) / 2f
            mraidView.translationY = (measuredHeight - adHeight) / 2f
            mraidView.measure(View.MeasureSpec.makeMeasureSpec(adWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(adHeight, View.MeasureSpec.EXACTLY))
        }
        measureChildView(adReportButton, widthMeasureSpec, heightMeasureSpec)
        // The view always takes the full size it was offered, whatever the ad's scaled size.
        setMeasuredDimension(pixelWidth, pixelHeight)
    }

    fun destroy() {
        mraidView.webView.destroy()
    }

    /**
     * Updates the report button tint at once, while the background colour only changes on the next
     * bind.
     */
    fun setLightBackground(lightBackground: Boolean) {
        val color = ContextCompat.getColor(context, if (lightBackground) R.color.black else R.color.white)
        adReportButton.imageTintList = ColorStateList.valueOf(color)
        this.lightBackground = lightBackground
    }

    companion object {
        /**
         * Closes the MRAID content of the given view.
         */
        fun closeMraid(adView: MraidAdView) {
            adView.mraidView.jsInterface.close()
        }

        /**
         * Creates the tracker only when OmidScriptLoader is activated; any exception during
         * creation goes to its error handler and leaves the tracker null.
         */
        fun initAdTracker(adView: MraidAdView) {
            val webView = adView.mraidView.webView
            adView.adTracker = try {
                if (OmidScriptLoader.isActivated) {
                    WebViewTracker(webView)
                } else {
                    null
                }
            } catch (e: Exception) {
                OmidScriptLoader.errorHandler(e, null)
                null
            }
        }
    }

    /**
     * Reports a click to the native custom template ad, if present, and then always logs the click
     * with the item's tracking URLs.
     */
    fun trackClick() {
        val clickTrackingUrls = contentItem.clickTrackingUrls
        val flintAd = contentItem.flintAd
        val nativeAd = contentItem.dfpNativeCustomTemplateAd

        if (nativeAd != null) {
            // runCatching keeps a failure in the native ad's click from stopping logAdClick.
            runCatching { nativeAd.performClick("") }
        }

        PaginatorAdManager.logAdClick(clickTrackingUrls, flintAd)
    }

    /**
     * Passes the raw user agent string through FeedKeyUtil.buildUserAgent; one shared instance is
     * given to each MraidView.
     */
    private class UserAgentFormatter : (String) -> String {
        override fun invoke(rawAgent: String): String {
            return FeedKeyUtil.buildUserAgent(rawAgent)
        }

        companion object {
            val FORMATTER = UserAgentFormatter()
        }
    }
}
