/*
 * Hosts one Ad Manager banner in a feed row, with an optional report button that opens an ad
 * report dialog. A caller must set the ad view with setPublisherAdView before setItem, bindItem,
 * measuring or layout, since all of them read that lateinit field. setItem binds once, sizing and
 * adding the ad view, and later calls are ignored. onMeasure sizes the ad from its AdSize or, when
 * full bleed, from the parent's specs, and onLayout centres it. Visibility and impression
 * callbacks pause or resume the ad and log metrics for the bound item.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.model.FeedItem
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section

class FeedAdView(ax: BaseFlipboardApplication) : ActionBarBase(ax), AdLifecycle, FeedItemView,
    CollapseHelper.CollapseListener {
    private var fullBleed = false
    private lateinit var publisherAdView: AdManagerAdView
    private var bound = false
    private lateinit var feedItem: FeedItem
    private var fromBriefing = false
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var flipping = false

    /**
     * Receives every visibility change that onVisibilityChanged passes on.
     */
    private val impressionTracker: CollapseHelper = CollapseHelper(this)

    private val reportButton = ImageView(context)

    /**
     * Fixed at construction from config; when false the button is never added and stays hidden.
     */
    private val reportButtonEnabled: Boolean

    override fun getView(): FeedAdView = this

    init {
        val adConfig = ConfigLoader.getConfig()
        reportButtonEnabled = !adConfig.DisableAdReportButton
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_8)
        val flipboardManager = FlipboardManager.instance
        val currentActivity = flipboardManager.currentActivity
        // The tint follows the current activity's dark mode; with no current activity it falls
        // back to black.
        val colorRes = if ((currentActivity != null) && UiUtils.isDarkMode(currentActivity)) R.color.white else R.color.black
        if (reportButtonEnabled) {
            reportButton.setImageResource(R.drawable.ic_more_vert)
            reportButton.setLayoutParams(ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            reportButton.setPadding(spacing, spacing, spacing, spacing)
            reportButton.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(this.getContext(), colorRes)
                )
            )
            this.addView(reportButton)
        }
    }

    override fun getItem(): FeedItem {
        return feedItem
    }

    fun getPublisherAdView(): AdManagerAdView {
        return publisherAdView
    }

    public fun setPublisherAdView(adView: AdManagerAdView) {
        this.publisherAdView = adView
    }

    public fun getFullBleed(): Boolean {
        return fullBleed
    }

    public fun setFullBleed(fullBleed: Boolean) {
        this.fullBleed = fullBleed
    }

    public fun setFlipping(flipping: Boolean) {
        this.flipping = flipping
    }

    public fun setFromBriefing(fromBriefing: Boolean) {
        this.fromBriefing = fromBriefing
    }

    /**
     * The sections are swapped here: the second becomes setItem's section, and the first becomes
     * the item section that the report dialog uses.
     */
    override fun bindItem(section: Section?, section2: Section, item: FeedItem) = setItem(section2, section, item)

    fun setItem(section: Section, itemSection: Section?, feedItem: FeedItem?) {
        // The bound flag makes binding one-shot: a second call, or a null item, returns without
        // touching any views.
        if ((bound) || (feedItem == null)) {
            return
        }

        this.feedItem = feedItem
        this.fullBleed = feedItem.isMraidFullBleed

        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_10)
        val adSize = publisherAdView.adSize
        // The ad size's height in dp, or 0 when no size is set, becomes the layout height in px;
        // the width of -2 is WRAP_CONTENT.
        val width = adSize?.getHeight() ?: 0
        val layoutParams = ViewGroup.MarginLayoutParams(
            -2, DisplayConfig.dpToPx(
                width.toFloat(),
                getContext()
            )
        )
        layoutParams.setMargins(layoutParams.leftMargin, spacing, layoutParams.rightMargin, spacing)
        publisherAdView.setLayoutParams(layoutParams)
        this.addView(publisherAdView)

        // The listener captures this item and itemSection, so the dialog always refers to the
        // first bound item.
        val onClickListener = View.OnClickListener { AdHelper.showAdReportDialog(context, itemSection, feedItem, this) }

        reportButton.setOnClickListener(onClickListener)

        bound = true
    }

    /**
     * Logs a viewed count only when the item has ad metric values with a viewed entry; otherwise
     * nothing is sent.
     */
    override fun onViewed(durationMs: Long) {
        val feedItem = feedItem
        val values = feedItem.adMetricValues
        if (values != null) {
            val views = values.viewed
            if (views != null) {
                PaginatorAdManager.logAdMetricCount(
                    views, durationMs, null, null,
                    fromBriefing
                )
            }
        }
    }

    override fun onImpression() {
        val feedItem = feedItem
        val ad = feedItem.flintAd
        if (ad != null) {
            PaginatorAdManager.logAdImpression(
                ad.impressionValue,
                PaginatorAdManager.AdEventType.IMPRESSION,
                ad.impression_tracking_urls,
                ad,
                null
            )
        }
    }

    override fun isFullBleed(): Boolean {
        return fullBleed
    }

    /**
     * The report button shows only when it is enabled and the parent view's context is a
     * FlipboardActivity; while flipping, the whole view is hidden.
     */
    override fun onAttachedToWindow() {
        if (flipping) {
            visibility = GONE
        }
        val parent = getParent()
        val parentView = if (parent is View) parent else null
        val context = if (parentView != null) parentView.getContext() else null
        val activity = if (context is FlipboardActivity) context else null

        reportButton.visibility = if (reportButtonEnabled && activity!=null) VISIBLE else GONE
        super.onAttachedToWindow()
    }

    /**
     * Ignores the offset and always reports false.
     */
    fun onPageOffsetChange(offset: Int): Boolean {
        return false
    }

    /**
     * Resumes the ad when visible and pauses it otherwise, then returns the flag unchanged.
     */
    override fun onVisibilityChanged(visible: Boolean): Boolean {
        impressionTracker.setVisible(visible)
        if (visible) {
            setVisibility(VISIBLE)
            publisherAdView.resume()
        } else {
            publisherAdView.pause()
        }
        return visible
    }

    /**
     * Centres the ad in the padded area. For example, r-l of 400 with no padding and a 320 px ad
     * gives x 40. The report button sits on the bottom edge.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = paddingLeft
        val top = paddingTop
        val right = r - l - paddingRight
        val bottom = b - t - paddingBottom
        val horizontalFree = right - left - ActionBarBase.LayoutHelper.getMeasuredWidthWithMargins(publisherAdView)
        val verticalFree = bottom - top - ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(publisherAdView)
        val x = horizontalFree / 2
        val y = top + verticalFree / 2
        ActionBarBase.LayoutHelper.layoutChildFromTop(publisherAdView, y, x, right, 0x800003)
        ActionBarBase.LayoutHelper.layoutChildFromBottom(reportButton, bottom, left, right, 0x800005) // Gravity.END
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val width: Int
        val heightSize: Int
        val w = publisherAdView.adSize?.width?.toFloat() ?: 0f
        val height = publisherAdView.adSize?.height?.toFloat() ?: 0f
        width = if (fullBleed) {
            View.MeasureSpec.getSize(widthSpec)
        } else {
            DisplayConfig.dpToPx(w, context) // dp
        }
        heightSize = if (fullBleed) {
            View.MeasureSpec.getSize(heightSpec)
        } else {
            DisplayConfig.dpToPx(height, context) // dp
        }

        // Because the last size is cached, setAdSizes runs only when the measured size changes;
        // both cached values start at 0, so any real size counts as a change.
        if ((width != measuredWidth) || (heightSize != measuredHeight)) {
            measuredWidth = width
            measuredHeight = heightSize

            if (fullBleed) {
                publisherAdView.setAdSizes(
                    AdSize(
                        DisplayConfig.pxToDp(measuredWidth, context),
                        DisplayConfig.pxToDp(measuredHeight, context)
                    )
                )
            }
        }

        publisherAdView.measure(
            View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
        )

        // With an unspecified height, the view wraps the ad plus its margins and padding, or the
        // padding alone when the ad is gone; otherwise it takes the spec's size.
        val desiredHeight = if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED) {
            paddingTop +
                    (getPublisherAdView().takeIf { it.visibility != GONE }?.let { v ->
                        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                        v.measuredHeight + lp.topMargin + lp.bottomMargin
                    } ?: 0) + paddingBottom
        } else {
            View.MeasureSpec.getSize(heightSpec)
        }

        measureChildView(reportButton, widthSpec, heightSpec)

        // The width always fills the spec's size, whatever the ad's own width is.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), desiredHeight)
    }
}
