/*
 * Builds and lays out a native ad card with a title, a promoted label, media (a plain image or ad
 * video), an excerpt, and a footer holding a publisher logo, advertiser, call-to-action and
 * overflow button, and connects it to the Google Mobile Ads native and custom-format APIs. bindAd
 * fills the views from an ad FeedItem and the item it refers to, chooses either the image view or
 * the dfp wrapper as the media, and records the media aspect ratio. onMeasure uses that ratio to
 * size the media and cuts the excerpt to the lines that still fit. onLayout then places the
 * children and derives collapse offsets and scales from the measured sizes. createNativeAdView
 * must run after bindAd, because it registers only the asset views that bindAd made visible.
 * onImpression and onViewed pause and resume the ad video through shared flags and fire the
 * session callbacks.
 */
package unnamed

import kotlin.Unit
import androidx.core.content.ContextCompat
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.gui.ActionBarBase.LayoutHelper
import flipboard.gui.FLMediaView
import flipboard.model.FeedItem
import flipboard.service.PaginatorAdManager
import flipboard.service.Section
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * inlineLayout selects one of two arrangements. When it is true, the promoted label sits at the
 * top with the ad-choices container beside it. When it is false, the promoted label is stacked
 * under the advertiser in the footer, and the ad choices are placed at the media's top edge,
 * aligned to the end. A non-null maxWidth caps the measured height, and for non-video
 * custom-template ads it also forces a 1:1 image ratio floor.
 */
class ConstructedNativeAdView(
    context: Context,
    layoutRes: Int,
    val inlineLayout: Boolean,
    val maxWidth: Int?
) : ActionBarBase(context), AdLifecycle, CollapseHelper.CollapseListener {
    private val titleView: TextView
    private val promotedTextView: TextView
    private val callToActionView: TextView
    private val overflowButton: View
    /**
     * Shows non-video images. imageOrVideoView picks between this view and dfpWrapper based only
     * on whether dfpWrapper is VISIBLE.
     */
    private val imageView: FLMediaView
    private val excerptView: TextView
    private val advertiserView: TextView
    /**
     * Holds dfpMediaView. bindAd makes it visible for ad video and for every unified native ad,
     * and onMeasure reads its measured height to derive collapseDistance.
     */
    private val dfpWrapper: View
    private val dfpMediaView: MediaView
    private val choicesContainer: ViewGroup
    private val publisherLogoContainer: View
    private val publisherLogoView: ImageView
    private val playButton: ImageView
    /**
     * Stays GONE after bindAd. setupVideoController shows it only when the video controller has
     * custom controls enabled.
     */
    @JvmField val muteButton: ImageView
    private val dismissButton: View
    private val backgroundView: View

    private val spacingPx: Int
    /**
     * Created in code rather than inflated. bindAd removes every child of choicesContainer on each
     * call and re-adds this view only when the content item has an ad-choices image.
     */
    private val adChoicesView: ImageView
    /**
     * Receives each visibility change from onVisibilityChanged.
     */
    private val collapseHelper = CollapseHelper(this)
    /**
     * Read from config once, at construction. It decides both the overflow button's visibility in
     * bindAd and whether onLayout moves the call-to-action left by the overflow button's width.
     */
    private val overflowButtonVisible: Boolean
    /**
     * Both items are assigned by bindAd, but contentItem only when the ad's refersTo is non-null.
     * onViewed and performAdClick read contentItem, so they require such a bind first.
     */
    lateinit var adItem: FeedItem
    lateinit var contentItem: FeedItem
    /**
     * A floor for the media aspect ratio, where 0 means no floor. bindAd raises it to 1 for
     * non-video custom-template ads when maxWidth is set.
     */
    private var imageAspectRatio = 0f
    /**
     * When no media ratio is known, true selects the 1.77 fallback instead of 1.91.
     */
    private var hasVideo = false
    private var nativeAdView: NativeAdView? = null

    /**
     * Throws IllegalStateException until createNativeAdView has stored its wrapper.
     */
    fun requireNativeAdView(): NativeAdView = checkNotNull(nativeAdView)
    /**
     * Kept current by the video lifecycle callbacks. The play button reads it to decide whether a
     * tap pauses or plays.
     */
    private var videoPlaying = false
    /**
     * Receives the ad's position when the video ends, if the ad has a position.
     */
    @JvmField var floaterDismissListener: FloaterDismissListener? = null

    /**
     * Invoked from onVisibilityChanged with the same flag that is passed to collapseHelper.
     */
    var onPageOffsetChanged: (Boolean) -> Unit = { }
        set(value) {
            field = value
        }
        get() = field

    /**
     * Invoked at the end of onImpression, after any video resume.
     */
    var onSessionBegun: () -> Unit = { }
        set(value) {
            field = value
        }
        get() = field

    /**
     * Invoked at the end of onViewed, after the video is paused and the viewed metric is logged.
     */
    var onSessionEnded: () -> Unit = { }
        set(value) {
            field = value
        }
        get() = field

    companion object Factory {
        private const val NO_COLLAPSE_DEFAULT = 0

        /**
         * The factory gives the view match-parent width and wrap-content height. Unless a caller
         * passes true, it turns video off, overriding the true default of the property.
         */
        fun create(
            context: Context,
            @LayoutRes layoutRes: Int = R.layout.constructed_native_ad_item,
            inlineLayout: Boolean = false,
            videoEnabled: Boolean = false,
            maxWidth: Int? = null
        ): ConstructedNativeAdView {
            return ConstructedNativeAdView(context, layoutRes, inlineLayout, maxWidth).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // Runs after the constructor and all property initializers, so this value replaces
                // the initializer's true.
                this.videoEnabled = videoEnabled
            }
        }

        fun bindFloaterDismissListener(
            adView: ConstructedNativeAdView,
            floaterDismissListener: FloaterDismissListener
        ) {
            // Assigns the listener that the video-end callback notifies.
            adView.apply {
                this.floaterDismissListener = floaterDismissListener
            }
        }

        fun readCollapseDistance(adView: ConstructedNativeAdView): Int {
            // Exposes the private collapseDistance, which is set on each onMeasure and is 0 before
            // the first one.
            return adView.run { collapseDistance }
        }

        /**
         * Leaves GONE views untouched, so they keep taking no space. Any other view gets the
         * alpha, and at exactly 0 it becomes INVISIBLE, keeping its space but not drawing. For
         * example, alpha 0.5 gives VISIBLE and alpha 0 gives INVISIBLE.
         */
        fun applyAlphaVisibility(view: View, alpha: Float) {
            if (view.visibility == View.GONE) {
                return
            }

            view.alpha = alpha
            view.visibility = if (alpha == 0f) View.INVISIBLE else View.VISIBLE
        }
    }

    init {
        // Inflates the layout with this view as parent, so every findViewById below resolves
        // against the inflated children.
        inflate(context, layoutRes, this)

        setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, context))

        titleView = findViewById(R.id.constructed_native_ad_title) as TextView
        promotedTextView = findViewById(R.id.constructed_native_ad_promoted_text) as TextView
        callToActionView = findViewById(R.id.constructed_native_ad_call_to_action) as TextView
        overflowButton = findViewById(R.id.constructed_native_ad_overflow_button)
        imageView = findViewById(R.id.constructed_native_ad_image) as FLMediaView
        excerptView = findViewById(R.id.constructed_native_ad_excerpt) as TextView
        advertiserView = findViewById(R.id.constructed_native_ad_advertiser) as TextView
        dfpWrapper = findViewById(R.id.constructed_native_ad_dfp_wrapper)
        dfpMediaView = findViewById(R.id.constructed_native_ad_dfp_mediaview) as MediaView
        choicesContainer =
            findViewById(R.id.constructed_native_ad_choices_container) as ViewGroup
        publisherLogoContainer = findViewById(R.id.constructed_native_ad_publisher_logo_container)
        publisherLogoView = findViewById(R.id.constructed_native_ad_publisher_logo) as ImageView
        playButton = (findViewById(R.id.dfp_mediaview_play_button)) as ImageView
        muteButton = (findViewById(R.id.dfp_mediaview_mute_button)) as ImageView
        // The dismiss button starts invisible at alpha 0. It is still measured and laid out, so it
        // keeps its place in the bounds that onLayout derives from it.
        dismissButton = findViewById(R.id.persistent_video_ad_dismiss)
        dismissButton.apply {
            visibility = View.INVISIBLE
            alpha = 0f
        }
        dismissButton.setOnClickListener(AdClickListener(this))
        backgroundView = findViewById(R.id.constructed_native_ad_background)
        // Sized from dimension resources so it has fixed bounds before its image loads.
        adChoicesView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                this.resources.getDimensionPixelSize(R.dimen.ad_choices_icon_width),
                this.resources.getDimensionPixelSize(R.dimen.ad_choices_icon_height)
            )

            setOnClickListener(AdChoicesClickListener(this, this@ConstructedNativeAdView))
        }
        // Spacing in pixels, used in onLayout to keep gaps between the dismiss button, the
        // promoted label and the media centre.
        spacingPx = resources.getDimensionPixelSize(R.dimen.spacing_16)

        val config = ConfigLoader.getConfig()
        overflowButtonVisible = !config.DisableAdReportButton
    }

    /**
     * Takes the larger of the floor and the media ratio, and a media ratio of 0 falls back to 1.77
     * with video or 1.91 without. For example, a floor of 0 with a media ratio of 0 and hasVideo
     * true gives 1.77, while a floor of 1 with a media ratio of 1.91 gives 1.91, so a wider ratio
     * always wins.
     */
    private fun imageOrVideoAspectRatio(): Float {
        return max(
            imageAspectRatio,
            (if (mediaAspectRatio == 0f) {
                if (hasVideo) 1.77f else 1.91f
            } else mediaAspectRatio)
        )
    }

    /**
     * onMeasure and onLayout call this repeatedly, so the choice stays consistent only while
     * dfpWrapper's visibility is unchanged between the two passes.
     */
    private fun imageOrVideoView(): View {
        if (dfpWrapper.visibility == View.VISIBLE) {
            return dfpWrapper
        }

        return imageView
    }

    /**
     * Forwards the flag first to collapseHelper and then to onPageOffsetChanged, and returns it
     * unchanged.
     */
    override fun onVisibilityChanged(pageOffset: Boolean): Boolean {
        collapseHelper.setVisible(pageOffset)

        onPageOffsetChanged.invoke(pageOffset)

        return pageOffset
    }

    /**
     * Pauses any ad video when viewing ends, logs the viewed metric with its timestamp if the
     * content item has one, then ends the session.
     */
    override fun onViewed(viewedAt: Long) {
        if (videoEnabled) {
            adItem.dfpMediaContent?.videoController?.pause()
            // The resume flag is set only if the video was playing, so a paused video stays paused
            // at the next impression.
            if (videoPlaying) {
                shouldResumeVideo = true
            }
        }

        contentItem.adMetricValues?.let { metrics ->
            metrics.viewed?.let { viewedMetric ->
                PaginatorAdManager.logAdMetricCount(viewedMetric, viewedAt, null, null, false)
            }
        }

        onSessionEnded.invoke()
    }

    /**
     * The factory sets this after construction. When false, neither onViewed nor onImpression
     * touches the video controller.
     */
    var videoEnabled = true
    /**
     * Starts true, so the first impression plays the video when video is enabled. onViewed sets it
     * again only when a video was playing.
     */
    var shouldResumeVideo = true

    /**
     * Resumes the video when both flags allow it, then starts the session.
     */
    override fun onImpression() {
        if (shouldResumeVideo && videoEnabled) {
            adItem.dfpMediaContent?.videoController?.play()
        }
        // Cleared even when no video was played, so a later impression resumes only if onViewed
        // has set the flag again in between.
        shouldResumeVideo = false

        onSessionBegun.invoke()
    }

    /**
     * Stacks children from the top (the optional promoted row, then the media, title and excerpt),
     * anchors the footer to the bottom, and then derives the collapse offsets and scales from the
     * placed bounds.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val paddingLeft = paddingLeft
        var y = paddingTop
        val contentWidth = r - l
        val right = contentWidth - paddingRight
        val contentHeight = b - t
        val bottom = contentHeight - paddingBottom
        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        val start = if (isRtl) right else paddingLeft
        // The background spans the content width from the top, behind everything else, as a tap
        // target for whitespace.
        LayoutHelper.layoutChildFromTop(backgroundView, y, paddingLeft, right, Gravity.CENTER_HORIZONTAL)

        // The media's top margin is used to align the ad-choices container with the media in the
        // non-inline arrangement.
        val mediaLayoutParams = imageOrVideoView().layoutParams as MarginLayoutParams
        if (inlineLayout) {
            // The layout helper's return value is added to y to give the promoted row's bottom,
            // which becomes the top of the media.
            val promotedBottom = LayoutHelper.layoutChildFromTop(promotedTextView, y, paddingLeft, right, Gravity.START) + y
            // Lay out the ad choices container beside the promoted text.
            LayoutHelper.layoutChildFromTop(
                choicesContainer,
                y,
                paddingLeft + promotedTextView.measuredWidth,
                right,
                Gravity.END
            )
            y = promotedBottom
        } else {
            // Not added to y, so the choices container occupies the same vertical band as the
            // media instead of pushing it down.
            LayoutHelper.layoutChildFromTop(choicesContainer, y + mediaLayoutParams.topMargin, paddingLeft, right, Gravity.END)
        }
        // Each layoutChildFromTop result is added to y, so the title starts below the media.
        y += LayoutHelper.layoutChildFromTop(imageOrVideoView(), y, paddingLeft, right, Gravity.CENTER_HORIZONTAL)
        // The play button is pinned to the media's bottom-start corner, and the mute button
        // follows immediately after the play button's right edge.
        LayoutHelper.layoutChildFromBottom(playButton, imageOrVideoView().bottom, imageOrVideoView().left, imageOrVideoView().right, Gravity.START)
        LayoutHelper.layoutChildFromBottom(muteButton, imageOrVideoView().bottom, playButton.right, imageOrVideoView().right, Gravity.START)
        y += LayoutHelper.layoutChildFromTop(titleView, y, paddingLeft, right, Gravity.START)
        // Lay out the excerpt text.
        LayoutHelper.layoutChildFromTop(excerptView, y, paddingLeft, right, Gravity.START)
        // This local copy shadows the property for the rest of the method.
        val overflowButtonVisible = overflowButtonVisible
        if (inlineLayout) {
            // Determine the vertical placement of the footer.
            var footerHeight = maxOf(
                LayoutHelper.getMeasuredHeightWithMargins(publisherLogoContainer),
                LayoutHelper.getMeasuredHeightWithMargins(advertiserView),
                LayoutHelper.getMeasuredHeightWithMargins(callToActionView),
                LayoutHelper.getMeasuredHeightWithMargins(overflowButton)
            )
            // The footer is bottom-anchored, and its band is as tall as its tallest item, so items
            // centred vertically in it line up.
            var footerY = bottom - footerHeight
            // Lay out the publisher logo and advertiser.
            var logoWidth = LayoutHelper.layoutChildFromStart(
                publisherLogoContainer, start, footerY, bottom, Gravity.CENTER_VERTICAL, isRtl
            )
            // The advertiser starts after the logo's width from the start edge, which mirrors in
            // RTL.
            LayoutHelper.layoutChildFromStart(
                advertiserView, start + logoWidth, footerY, bottom, Gravity.CENTER_VERTICAL, isRtl
            )

            // Lay out the overflow button at the end of the footer.
            var footerEnd = if (isRtl) paddingLeft else right
            LayoutHelper.layoutChildFromEnd(
                overflowButton,
                footerEnd,
                footerY,
                bottom,
                Gravity.CENTER_VERTICAL,
                isRtl
            )
            // Lay out the call-to-action, next to the overflow button when it is shown.
            if (overflowButtonVisible) {
                // Moves the call-to-action's end edge past the overflow button: leftward in LTR
                // and rightward in RTL. For example, right 1040 with an overflow width of 96 puts
                // the call-to-action's end at 944.
                footerEnd = if (isRtl) footerEnd + overflowButton.width else footerEnd - overflowButton.width
            }
            LayoutHelper.layoutChildFromEnd(
                callToActionView,
                footerEnd,
                footerY,
                bottom,
                Gravity.CENTER_VERTICAL,
                isRtl
            )
        } else {
            // Determine the vertical placement of the footer.
            val footerHeight = maxOf(
                LayoutHelper.getMeasuredHeightWithMargins(publisherLogoContainer),
                LayoutHelper.getMeasuredHeightWithMargins(advertiserView) + LayoutHelper.getMeasuredHeightWithMargins(promotedTextView),
                LayoutHelper.getMeasuredHeightWithMargins(callToActionView),
                LayoutHelper.getMeasuredHeightWithMargins(overflowButton)
            )
            // In this arrangement the advertiser and the promoted label form one stacked column,
            // so the footer height counts their heights together.
            val footerY = bottom - footerHeight

            // Lay out the publisher logo and advertiser.
            var logoWidth = LayoutHelper.layoutChildFromStart(
                publisherLogoContainer, start, footerY, bottom, Gravity.CENTER_VERTICAL, isRtl
            )
            // Splits the leftover band height equally above and below the stacked pair. For
            // example, a footer of 120 with an advertiser of 40 and a label of 30 gives a margin
            // of 25, so the advertiser's top is at footerY + 25 and the label's bottom is at
            // bottom − 25.
            val advertiserMargin = (footerHeight - LayoutHelper.getMeasuredHeightWithMargins(advertiserView) - LayoutHelper.getMeasuredHeightWithMargins(promotedTextView)) / 2
            LayoutHelper.layoutChildFromStart(
                advertiserView, start + logoWidth, footerY + advertiserMargin, bottom, Gravity.TOP, isRtl
            )
            LayoutHelper.layoutChildFromStart(
                promotedTextView, start + logoWidth, footerY, bottom - advertiserMargin, Gravity.BOTTOM, isRtl
            )

            // Lay out the overflow button at the end of the footer.
            var footerEnd = if (isRtl) paddingLeft else right
            LayoutHelper.layoutChildFromEnd(
                overflowButton,
                footerEnd,
                footerY,
                bottom,
                Gravity.CENTER_VERTICAL,
                isRtl
            )
            // Lay out the call-to-action, next to the overflow button when it is shown.
            if (overflowButtonVisible) {
                // Same shift as in the inline branch, so the call-to-action never overlaps a
                // visible overflow button.
                footerEnd = if (isRtl) footerEnd + overflowButton.width else footerEnd - overflowButton.width
            }
            LayoutHelper.layoutChildFromEnd(
                callToActionView,
                footerEnd,
                footerY,
                bottom,
                Gravity.CENTER_VERTICAL,
                isRtl
            )
        }

        // Centres the dismiss button on a row that starts at collapseDistance and is as tall as
        // the taller of it and the promoted label. For example, collapseDistance 650, a label of
        // 40 and a button of 48 give a row height of 48 and y = 650.
        val maxHeight = max(promotedTextView.height, dismissButton.height)
        val dismissButtonY = collapseDistance + (maxHeight - dismissButton.height) / 2
        LayoutHelper.layoutChildFromTop(dismissButton, dismissButtonY, paddingLeft, right, Gravity.RIGHT)

        // Distance from the media's top to the collapse line.
        imageTopOffset = (collapseDistance - dfpWrapper.top).toFloat()
        // Distance from the call-to-action's bottom to the view's bottom.
        footerBottomOffset = (contentHeight - callToActionView.bottom).toFloat()

        // The horizontal centre of the media's half width measured back from the right edge. The
        // footer scale shrinks the call-to-action to fit before that point less spacing. For
        // example, width 1080, media 400 and spacing 48 give 832, so a call-to-action width of 900
        // scales to about 0.92.
        val imageCenter = contentWidth - (dfpWrapper.width * .5f)
        val footerTitleSpace = imageCenter - spacingPx
        footerScale = if (footerTitleSpace < callToActionView.width) {
            footerTitleSpace / callToActionView.width
        } else {
            1f
        }

        // Same measure applied to the overflow button, with its own bottom distance.
        logoBottomOffset = (contentHeight - overflowButton.bottom).toFloat()
        logoScale = if (footerTitleSpace < overflowButton.width) {
            footerTitleSpace / overflowButton.width
        } else {
            1f
        }

        // These offsets move the promoted label so it ends one spacing before the dismiss button
        // and centres vertically in the dismiss row computed above.
        promotedLeftOffset = (dismissButton.left - spacingPx - promotedTextView.right).toFloat()
        promotedTopOffset = (collapseDistance + ((maxHeight - promotedTextView.height) / 2) - promotedTextView.top).toFloat()

        // Room between the dismiss button and half the media width, with spacing on both sides.
        // The label scales down only when it is wider than that room.
        val dismissButtonOffset = (dismissButton.left - spacingPx - (dfpWrapper.width * .5f) - spacingPx)
        promotedScale = if (dismissButtonOffset < promotedTextView.width) {
            dismissButtonOffset / promotedTextView.width
        } else {
            1f
        }

        // The top offset shifted up by half the media height, so the media's centre lands on the
        // collapse line.
        videoCenterOffset = imageTopOffset - (dfpWrapper.height * .5f)
    }

    /**
     * Set in onMeasure to the resolved height minus half the media wrapper's measured height, and
     * used as the collapse line throughout onLayout.
     */
    private var collapseDistance = NO_COLLAPSE_DEFAULT
    private var imageTopOffset = 0f
    private var imageBottomOffset = 0f
    private var footerBottomOffset = 0f
    private var logoBottomOffset = 0f
    private var footerScale = 1f
    private var logoScale = 1f
    private var promotedLeftOffset = 0f
    private var promotedTopOffset = 0f
    private var promotedScale = 1f
    private var videoCenterOffset = 0f
    /**
     * Overwritten by bindAd whenever it finds a video ratio or an image ratio. A value of 0 makes
     * imageOrVideoAspectRatio fall back to its defaults.
     */
    private var mediaAspectRatio = 1.91f

    /**
     * Measures the title and footer first, gives the media a height derived from its aspect ratio
     * limited by what remains, fits the excerpt into the space still left, and finally resolves
     * the total height and records collapseDistance.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Enforce maximum height when specified by caller.
        val widthSpec: Int
        val heightSpec: Int
        if (maxWidth != null) {
            // Limit the height, but not the width.
            widthSpec = widthMeasureSpec
            heightSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
        } else {
            widthSpec = widthMeasureSpec
            heightSpec = heightMeasureSpec
        }

        // Determine maximum allowable height / width.
        val totalWidth = MeasureSpec.getSize(widthSpec)
        val totalHeight = MeasureSpec.getSize(heightSpec)
        // Content sizes exclude padding. In a bounded height spec they set the room left for the
        // media and the excerpt.
        val contentWidth = totalWidth - paddingLeft - paddingRight
        val contentHeight = totalHeight - paddingTop - paddingBottom

        // Measure the ad choices container, video controls and title.
        measureChildView(choicesContainer, widthSpec, heightSpec)
        // The video controls are measured against the full width, with no width counted as used.
        measureChildWithMargins(muteButton, widthSpec, 0, heightSpec, 0)
        measureChildWithMargins(playButton, widthSpec, 0, heightSpec, 0)
        measureChildWithMargins(titleView, widthSpec, 0, heightSpec, 0)

        // Include the title in the total height.
        var measuredHeight = LayoutHelper.getMeasuredHeightWithMargins(titleView)

        // The footer items are measured with the title's height counted as already used.
        measureChildWithMargins(
            publisherLogoContainer,
            widthSpec,
            0,
            heightSpec,
            measuredHeight
        )
        measureChildWithMargins(
            callToActionView,
            widthSpec,
            0,
            heightSpec,
            measuredHeight
        )
        measureChildWithMargins(
            overflowButton,
            widthSpec,
            0,
            heightSpec,
            measuredHeight
        )

        // Measure the footer to determine the remaining width available for advertiser text.
        if (inlineLayout) {
            measureChildWithMargins(
                promotedTextView,
                widthSpec,
                0,
                heightSpec,
                measuredHeight
            )
            // Inline mode puts the promoted label in its own row, so its height is added
            // separately from the footer.
            measuredHeight += LayoutHelper.getMeasuredHeightWithMargins(promotedTextView)

            // Measure the footer to determine the remaining width available for advertiser text.
            val footerWidth = LayoutHelper.getMeasuredWidthWithMargins(
                publisherLogoContainer
            ) + LayoutHelper.getMeasuredWidthWithMargins(callToActionView) + LayoutHelper.getMeasuredWidthWithMargins(overflowButton)
            // The advertiser gets the width left after the logo, the call-to-action and the
            // overflow button, so it cannot push them out of the row.
            measureChildWithMargins(
                advertiserView,
                widthSpec,
                footerWidth,
                heightSpec,
                measuredHeight
            )

            // Include the footer in the height.
            measuredHeight += maxOf(
                LayoutHelper.getMeasuredHeightWithMargins(publisherLogoContainer),
                LayoutHelper.getMeasuredHeightWithMargins(advertiserView),
                LayoutHelper.getMeasuredHeightWithMargins(callToActionView),
                LayoutHelper.getMeasuredHeightWithMargins(overflowButton)
            )
        } else {
            // Measure the footer to determine the remaining width available for advertiser text.
            val footerWidth = LayoutHelper.getMeasuredWidthWithMargins(
                publisherLogoContainer
            ) + LayoutHelper.getMeasuredWidthWithMargins(callToActionView) + LayoutHelper.getMeasuredWidthWithMargins(overflowButton)
            measureChildWithMargins(
                advertiserView,
                widthSpec,
                footerWidth,
                heightSpec,
                measuredHeight
            )
            // In this arrangement the promoted label shares the advertiser's column, so it gets
            // the same reduced width.
            measureChildWithMargins(
                promotedTextView,
                widthSpec,
                footerWidth,
                heightSpec,
                measuredHeight
            )

            // Include the footer in the height.
            measuredHeight += maxOf(
                LayoutHelper.getMeasuredHeightWithMargins(publisherLogoContainer),
                LayoutHelper.getMeasuredHeightWithMargins(advertiserView) + LayoutHelper.getMeasuredHeightWithMargins(promotedTextView),
                LayoutHelper.getMeasuredHeightWithMargins(callToActionView),
                LayoutHelper.getMeasuredHeightWithMargins(overflowButton)
            )
        }

        // Measure the main image / video.
        var maxImageHeight = (contentWidth / imageOrVideoAspectRatio()).roundToInt()
        // With a bounded height, the media may take only what remains after the height measured so
        // far and its own margins. For example, width 1000 at ratio 1.91 gives 524, but if only
        // 400 remains the media gets 400.
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
            val layoutParams =
                imageOrVideoView().layoutParams as MarginLayoutParams
            val verticalMargin = layoutParams.topMargin + layoutParams.bottomMargin
            maxImageHeight = min(contentHeight - measuredHeight - verticalMargin, maxImageHeight)
        }
        // Both sizes are EXACTLY, so the media fills the content width at the chosen height
        // whatever its own layout parameters say.
        imageOrVideoView().measure(
            MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(maxImageHeight, MeasureSpec.EXACTLY)
        )
        measuredHeight += LayoutHelper.getMeasuredHeightWithMargins(imageOrVideoView())

        // Measure the excerpt text size.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            // With no height bound, the excerpt is measured at full length.
            measureChildView(excerptView, widthSpec, heightSpec)
            measuredHeight += LayoutHelper.getMeasuredHeightWithMargins(excerptView)
        } else {
            val verticalMargin =
                (excerptView.layoutParams as MarginLayoutParams).let { params ->
                    params.topMargin + params.bottomMargin
                }
            // The excerpt's height limit is turned into a whole number of lines. For example, 130
            // pixels of room with a line height of 40 allows 3 lines.
            val maxExcerptHeight = contentHeight - measuredHeight - verticalMargin
            val textLineCount = maxExcerptHeight / excerptView.lineHeight
            if (textLineCount < 1) {
                // With less than one line of room the excerpt is hidden, and nothing in this
                // method makes it visible again.
                excerptView.visibility = View.GONE
            } else {
                excerptView.maxLines = textLineCount
                measureChildWithMargins(excerptView, widthSpec, 0, heightSpec, measuredHeight)
                measuredHeight += LayoutHelper.getMeasuredHeightWithMargins(excerptView)
            }
        }

        // The dismiss button is measured only so onLayout can centre it, and its height is not
        // added to the total.
        measureChildView(dismissButton, widthSpec, heightSpec)

        // Include padding in the total measured height.
        measuredHeight += paddingTop + paddingBottom

        // Resolve the total height against the height spec.
        val effectiveHeight = resolveSize(measuredHeight, heightSpec)
        // Capture the collapse distance.
        collapseDistance = effectiveHeight - (dfpWrapper.measuredHeight * .5f).toInt()

        // Set the pivots used when scaling the views.
        dfpWrapper.pivotX = 0f
        // The media scales from its top-left corner.
        dfpWrapper.pivotY = 0f

        // These pivots read width and height, which come from the last layout pass rather than the
        // measure just done. The call-to-action and the overflow button scale toward their
        // bottom-end corner, and the promoted label toward its end edge at mid height.
        callToActionView.pivotX = callToActionView.width.toFloat()
        callToActionView.pivotY = callToActionView.height.toFloat()
        overflowButton.pivotX = overflowButton.width.toFloat()
        overflowButton.pivotY = overflowButton.height.toFloat()
        promotedTextView.pivotX = promotedTextView.width.toFloat()
        promotedTextView.pivotY = promotedTextView.height * .5f

        // The background is measured at exactly the resolved height, so it covers the whole card.
        val height = MeasureSpec.makeMeasureSpec(effectiveHeight, MeasureSpec.EXACTLY)
        measureChildView(backgroundView, widthSpec, height)

        // The width is always the full spec size, and the height is the resolved one.
        setMeasuredDimension(totalWidth, effectiveHeight)
    }

    /**
     * Optionally shows the custom play and mute controls, then installs callbacks that keep
     * videoPlaying and the play icon in sync with the controller.
     */
    fun setupVideoController(videoController: VideoController) {
        if (videoController.isCustomControlsEnabled) {
            muteButton.visibility = View.VISIBLE
            muteButton.setOnClickListener(ControlClickListener(this, videoController, 0))
            playButton.visibility = View.VISIBLE
            // The toggle relies on videoPlaying, which only the callbacks below update.
            playButton.setOnClickListener { if (videoPlaying) videoController.pause() else videoController.play() }
        }
        videoController.setVideoLifecycleCallbacks(object :
            VideoController.VideoLifecycleCallbacks() {
            // On end, the icon reverts to play and the ad's position, if any, goes to the floater
            // dismiss listener.
            override fun onVideoEnd() {
                videoPlaying = false
                playButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_play
                    )!!
                )

                adItem.flintAd?.position?.let { videoPosition ->
                    floaterDismissListener?.onValue(videoPosition)
                }

                super.onVideoEnd()
            }

            override fun onVideoPause() {
                videoPlaying = false
                playButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_play
                    )!!
                )
                super.onVideoPause()
            }

            // Play sets the pause icon. onVideoStart below sets the flag without changing the
            // icon.
            override fun onVideoPlay() {
                videoPlaying = true
                playButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_pause
                    )!!
                )
                super.onVideoPlay()
            }

            override fun onVideoStart() {
                videoPlaying = true
                super.onVideoStart()
            }
        })
    }


    /**
     * Fills the card from the ad and the item it refers to. If refersTo is null, only adItem
     * changes and every view keeps its previous state.
     */
    fun bindAd(ad: FeedItem, section: Section) {
        adItem = ad
        ad.refersTo?.let {
            contentItem = it
            // The dfp text fields are used when there is a unified native ad or a custom template.
            // Otherwise native ads show the sponsor and other ads show built attribution text.
            val useDfpTextFields =
                adItem.dfpUnifiedNativeAd != null || contentItem.isDfpCustomTemplateAd()
            val advertiserValue = if (useDfpTextFields) {
                contentItem.authorDisplayName
            } else if (ad.isNativeAd) {
                contentItem.sponsor
            } else {
                FeedItemText.buildAttributionText(
                    context,
                    null,
                    contentItem,
                    ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context),
                    true,
                    false,
                    true
                )
            }

            // Only non-video custom-template ads in height-capped cards get the square image
            // floor, and nothing here resets it to 0 for a later bind.
            if (contentItem.isDfpCustomTemplateAd()) {
                if (maxWidth != null) {
                    adItem.flintAd?.let { flintAd ->
                        if (!flintAd.isDfpVideoAd) {
                            imageAspectRatio = 1f
                        }
                    }
                }
            }

            // Populate the views with the data collected from the backing item.
            titleView.setTextOrHide(contentItem.strippedTitle)

            // Custom-template ads get the sponsored label, and all others get the advertisement
            // label.
            val promotedText = context.getString(
                if (contentItem.isDfpCustomTemplateAd()) {
                    R.string.sponsored_title
                } else {
                    R.string.advertisement_slug
                }
            )
            promotedTextView.text = promotedText

            val excerptValue = contentItem.getStrippedExcerptText() ?: contentItem.subhead
            excerptView.setTextOrHide(excerptValue)

            val callToActionValue = contentItem.callToActionText
            callToActionView.setTextOrHide(callToActionValue)

            // Every optional view is hidden and the ad-choices container is emptied, so a reused
            // view shows only what this ad supplies.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            imageView.reset()
            imageView.visibility = View.GONE
            dfpWrapper.visibility = View.GONE
            publisherLogoContainer.visibility = View.GONE
            advertiserView.visibility = View.GONE
            choicesContainer.removeAllViews()
            choicesContainer.visibility = View.GONE
            muteButton.visibility = View.GONE
            playButton.visibility = View.GONE
            backgroundView.visibility = View.GONE

            val buttonVisibility = if (overflowButtonVisible) View.VISIBLE else View.GONE
            overflowButton.visibility = buttonVisibility
            // The overflow listener is rebound on each call with the current section and ad, even
            // when the button is hidden.
            overflowButton.setOnClickListener(OpenItemClickListener(this, section, ad))

            // This image provides the fallback media ratio and the plain image for non-video ads.
            val image = contentItem.availableImage


            if (useDfpTextFields) {
                advertiserView.setTextOrHide(advertiserValue)
                adItem.dfpUnifiedNativeAd?.let { ad ->
                    val mediaContent = ad.mediaContent
                    // For unified ads the wrapper is shown with or without video. The video branch
                    // also takes the content ratio, or the image's ratio when that is 0.
                    if (mediaContent != null && mediaContent.hasVideoContent()) {
                        hasVideo = true
                        setupVideoController(mediaContent.videoController)

                        dfpWrapper.visibility = View.VISIBLE

                        // For example, a content ratio of 0 with no image gives 0, which
                        // imageOrVideoAspectRatio then replaces with 1.77.
                        mediaAspectRatio =
                            if (mediaContent.aspectRatio == 0f) {
                                if (image != null) image.aspectRatio() else 0f
                            } else {
                                mediaContent.aspectRatio
                            }
                    } else {
                        dfpWrapper.visibility = View.VISIBLE

                        if (image != null) {
                            mediaAspectRatio = image.aspectRatio()
                        }
                    }

                    // Show the ad's icon as the publisher logo.
                    ad.icon?.uri?.let { logoUrl ->
                        publisherLogoContainer.visibility = View.VISIBLE
                        // The unified ad's icon is loaded by URL into the logo view, and only when
                        // an icon URI exists is the logo container shown.
                        with(ImageLoader.with(context)) {
                            url = logoUrl.toString()
                            into(publisherLogoView)
                        }
                    }
                }

                adItem.dfpNativeCustomTemplateAd?.let { adapterCustomFormatAd ->
                    val mediaContent = try {
                        adapterCustomFormatAd.mediaContent
                    } catch (e: NullPointerException) {
                        null
                    }

                    if (mediaContent != null && mediaContent.hasVideoContent()) {
                        hasVideo = true
                        setupVideoController(mediaContent.videoController)

                        dfpWrapper.visibility = View.VISIBLE

                        // Custom-format video is attached to the media view here directly.
                        dfpMediaView.setMediaContent(mediaContent)

                        mediaAspectRatio =
                            if (mediaContent.aspectRatio == 0f) {
                                if (image != null) image.aspectRatio() else 0f
                            } else {
                                mediaContent.aspectRatio
                            }
                    } else {
                        // Without video, the image, if any, is loaded into the plain image view,
                        // and taps on it go to the custom-format click listener.
                        image?.let {
                            imageView.visibility = View.VISIBLE
                            with(ImageLoader.with(context)) {
                                scaleType = ImageView.ScaleType.FIT_CENTER
                                placeholderResId = R.drawable.light_gray_box
                                load(image)
                                into(imageView)
                            }

                            mediaAspectRatio = it.aspectRatio()

                            imageView.setOnClickListener(
                                CustomFormatClickListener(
                                    this,
                                    adapterCustomFormatAd
                                )
                            )
                        }
                    }

                    // Show the author image as the publisher logo.
                    contentItem.authorImage?.let { logoImage ->
                        with(ImageLoader.with(context)) {
                            load(logoImage)
                            into(publisherLogoView)
                        }
                        publisherLogoContainer.visibility = View.VISIBLE
                        // Taps on the logo are routed to the whitespace listener.
                        publisherLogoView.setOnClickListener(
                            WhitespaceClickListener(
                                0,
                                this,
                                adapterCustomFormatAd
                            )
                        )
                    }

                    // The title and excerpt report their asset names ("headline", "body") through
                    // performAdClick.
                    titleView.setOnClickListener { performAdClick(adapterCustomFormatAd, "headline") }

                    callToActionView.setOnClickListener(CallToActionClickListener(this, adapterCustomFormatAd))

                    excerptView.setOnClickListener { performAdClick(adapterCustomFormatAd, "body") }

                    advertiserView.setOnClickListener(AdvertiserClickListener(this, adapterCustomFormatAd))

                    backgroundView.setOnClickListener(WhitespaceClickListener(0, this, adapterCustomFormatAd))
                }

                // The config decides whether the whitespace background is shown as a tap target,
                // whichever ad type was bound.
                backgroundView.visibility = if (!ConfigLoader.getConfig().DisableWhitespaceTapsInDFPNativeAds) View.VISIBLE else View.GONE
            } else {
                // Non-dfp ads show the plain image, optional ad-choices icon and logo URL, and no
                // video controls.
                advertiserView.setTextOrHide(advertiserValue)

                image?.let {
                    imageView.visibility = View.VISIBLE
                    with(ImageLoader.with(context)) {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        placeholderResId = R.drawable.light_gray_box
                        load(image)
                        into(imageView)
                    }

                    mediaAspectRatio = image.aspectRatio()
                }

                contentItem.adChoicesImage
                    ?.let { adChoicesImageUrl ->
                        choicesContainer.visibility = View.VISIBLE
                        // Because the container was emptied above, re-adding the same
                        // adChoicesView does not find it already attached here.
                        choicesContainer.addView(adChoicesView)
                        with(ImageLoader.with(context)) {
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            url = adChoicesImageUrl
                            into(adChoicesView)
                        }
                    }
                contentItem.logoUrl?.let { logoUrl ->
                    with(ImageLoader.with(context)) {
                        url = logoUrl
                        into(publisherLogoView)
                    }
                    publisherLogoContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Opens the ad destination in the found activity, logs the click tracking URLs, then reports
     * the click on the named asset to the custom-format ad.
     */
    fun performAdClick(ad: NativeCustomFormatAd, assetName: String) {
        val activity = findActivity()
        PaginatorAdManager.openAdDestination(
            activity,
            this.adItem.flintAd,
            null,
            this.contentItem.sourceURL
        )
        PaginatorAdManager.logAdClick(this.contentItem.clickTrackingUrls, this.contentItem.flintAd)
        ad.performClick(assetName)
    }

    /**
     * Wraps this card in a padded NativeAdView that now paints the background, and registers the
     * card's views as the ad's assets. Call this after bindAd, since the media and icon views are
     * registered only if they are visible at this point.
     */
    fun createNativeAdView(): NativeAdView {
        // The card's own background is cleared, because the wrapper paints the same theme colour
        // around the padding.
        setBackgroundResource(0)
        val nativeAdView = NativeAdView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            with(resources.getDimensionPixelSize(R.dimen.spacing_16)) {
                setPadding(this, this, this, this)
            }
            setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, context))
            addView(this@ConstructedNativeAdView)
        }

        // When whitespace taps are enabled, the full-card background is registered as the
        // headline, so a tap anywhere on it counts as a headline click.
        val config = ConfigLoader.getConfig()
        if (!config.DisableWhitespaceTapsInDFPNativeAds) {
            nativeAdView.headlineView = backgroundView
        } else {
            nativeAdView.headlineView = titleView
        }
        nativeAdView.callToActionView = callToActionView
        nativeAdView.bodyView = excerptView
        if (dfpWrapper.visibility == View.VISIBLE) {
            nativeAdView.mediaView = dfpMediaView
        }
        nativeAdView.advertiserView = advertiserView
        if (publisherLogoContainer.visibility == View.VISIBLE) {
            nativeAdView.iconView = publisherLogoView
        }

        // Stored so requireNativeAdView can return this wrapper from now on, and replaced if this
        // method is called again.
        this.nativeAdView = nativeAdView
        return nativeAdView
    }
}
