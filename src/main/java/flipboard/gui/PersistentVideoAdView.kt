/*
 * Plays a VAST video ad inside a floating card and animates the card between an expanded layout
 * and a collapsed strip. bindAd must run first: it sets adItem, adManager, firedQuartileMetrics
 * and the media session, which the playback listener, onViewed, onImpression and the dismiss click
 * then read. onMeasure computes the total height and collapseDistancePx. onLayout places the
 * children and derives how far each one moves when fully collapsed. onCollapseProgress scales
 * those offsets by the current progress. Visibility changes prepare or release the player.
 */
package flipboard.gui

import kotlin.math.roundToInt
import unnamed.setTextOrHide
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.edit
import androidx.media3.ui.PlayerView

import flipboard.ads.OmidScriptLoader
import flipboard.core.R
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.service.AdManager
import flipboard.service.PaginatorAdManager
import flipboard.service.Section

import unnamed.AdReportClickListener
import unnamed.AdHelper
import unnamed.AdLifecycle
import unnamed.AdMediaSession
import unnamed.AdVastClickListener
import unnamed.AdVideoClickListener
import unnamed.CollapseHelper
import unnamed.ConfigLoader
import unnamed.FloaterView
import unnamed.FloaterDismissListener
import unnamed.PreferenceStore
import unnamed.ThemeUtils
import unnamed.VastUtils
import unnamed.inverseLerp

import kotlin.math.max

class PersistentVideoAdView(context: Context, layoutResID: Int) : ActionBarBase(context), AdLifecycle, CollapseHelper.CollapseListener, FloaterView<PersistentVideoAdView> {

    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * Margin kept between the collapsed children and the card edges; onMeasure and onLayout use it
     * to size the collapsed strip.
     */
    private val edgeSpacing = resources.getDimensionPixelSize(R.dimen.spacing_16)

    /**
     * Property initializers run in declaration order, so this block has to come before the
     * findViewById fields below; otherwise those lookups would run before the layout is inflated.
     */
    init {
        LayoutInflater.from(context).inflate(layoutResID, this)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.spacing_12)
        setPadding(0, verticalPadding, 0, verticalPadding)
        setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, context))
    }

    private val videoPlayerView: PlayerView = findViewById(R.id.persistent_video_ad_video_player_view)
    private val playButton: View = findViewById(R.id.persistent_video_ad_video_play_button)
    private val loadingIndicator: View = findViewById(R.id.persistent_video_ad_video_loading_indicator)
    /**
     * bindAd clears and rebinds this controller for each ad, and onVisibilityChanged prepares or
     * releases it.
     */
    @JvmField val playerController = VideoPlaybackController(videoPlayerView, loadingIndicator, playButton)
    private val videoContainer: FrameLayout = findViewById<FrameLayout>(R.id.persistent_video_ad_video_container).apply {
        setOnClickListener(AdVideoClickListener(this@PersistentVideoAdView, this))
    }
    private val progressBar: FLProgressBar = findViewById(R.id.persistent_video_ad_progress)
    private val captionView: TextView = findViewById(R.id.persistent_video_ad_caption)
    private val labelView: TextView = findViewById(R.id.persistent_video_ad_label)
    private val ctaView: TextView = findViewById<TextView>(R.id.persistent_video_ad_cta).apply {
        setOnClickListener(AdVastClickListener(this@PersistentVideoAdView, this))
    }
    private val overflowButton: View = findViewById<View>(R.id.persistent_video_ad_overflow).apply {
        setOnClickListener(AdReportClickListener(context, this@PersistentVideoAdView, this))
    }
    /**
     * Starts hidden and fully transparent; only onCollapseProgress reveals it, near the end of the
     * collapse. A click does nothing unless the ad has a flint position and a dismiss listener is
     * set.
     */
    private val dismissButton: View = findViewById<View>(R.id.persistent_video_ad_dismiss).apply {
        visibility = View.INVISIBLE
        alpha = 0f
        setOnClickListener { adItem.flintAd?.position?.let { floaterDismissListener?.onValue(it) } }
    }
    private val collapseHelper = CollapseHelper(this)
    /**
     * Recomputed on every layout; stays 1 when the label fits beside the dismiss button.
     */
    private var labelScale = 1f
    /**
     * Read once at construction, so a later config change does not affect an existing view.
     */
    private val reportButtonEnabled = !ConfigLoader.getConfig().DisableAdReportButton

    lateinit var adManager: AdManager
    lateinit var adItem: FeedItem
    @JvmField var currentSection: Section? = null

    /**
     * The array comes from adManager.impressionFlags for each ad, so quartile flags persist when
     * the same ad is bound again.
     */
    lateinit var firedQuartileMetrics: BooleanArray // See AdHelper.trackVideoProgress
    @JvmField var mediaSession: AdMediaSession? = null
    private var muted = false
    private var playbackProgress = 0f

    /**
     * This and the offsets below are set in onMeasure and onLayout. Each offset is the full
     * distance a child travels at progress 1, and onCollapseProgress multiplies it by progress.
     */
    private var collapseDistancePx = 0
    private var containerOffsetY = 0f
    private var progressOffsetY = 0f
    private var labelOffsetX = 0f
    private var labelOffsetY = 0f
    private var ctaOffsetY = 0f
    private var overflowOffsetY = 0f
    private var collapseProgress = 0f

    /**
     * Zero until the first measure pass sets collapseDistancePx.
     */
    override val collapseDistance: Int
            get() = collapseDistancePx

    private val playerListener = object : VideoPlaybackController.PlaybackListener {

        override fun onBufferingComplete() {
            mediaSession?.notifyStandalonePosition()
        }

        override fun onProgress(elapsedTimeMs: Long, totalProgress: Float) {
            // Repeated callbacks with the same progress are ignored, so metrics and the bar update
            // only on change.
            if (playbackProgress == totalProgress) {
                return
            }
            playbackProgress = totalProgress
            // Posted to the view's handler, so the bar is updated on the UI thread whatever thread
            // calls back.
            post { progressBar.progress = totalProgress }
            // Metrics are only reported once an ad manager is bound
            adManager.let {
                AdHelper.reportVideoProgress(
                        adItem,
                        totalProgress.toInt(),
                        adItem.videoInfo?.metric_values,
                        mediaSession,
                        elapsedTimeMs.toFloat(),
                        context,
                        VastUtils.trackingEvents(adItem.vast),
                        firedQuartileMetrics,
                        false,
                        false,
                        muted
                )
            }
        }

        override fun onSessionEnded(currentPosition: Int, playbackTimeMs: Long) {
            // Duration is logged only when the ad defines a playback_duration metric and more than
            // 1 ms was actually played.
            adItem.videoInfo?.metric_values?.playback_duration?.let { playbackDuration ->
                if (playbackTimeMs > 1) {
                    adManager.let {
                        PaginatorAdManager.logAdMetricValue(playbackDuration, playbackTimeMs, adItem.flintAd, false, false)
                    }
                }
            }
        }

        override fun onMutedChanged(muted: Boolean) {
            // NO-OP
        }
    }

    private var floaterDismissListener: FloaterDismissListener? = null

    /**
     * @param progress 0..1f with increasing values indicating that the views are more collapsed. 1f means that the views are completely collapsed.
     */
    override fun onCollapseProgress(progress: Float) {
        // Skips recomputing every child transform when the progress has not changed.
        if (collapseProgress == progress) {
            return
        }
        collapseProgress = progress
        // Linear scale from 1 at progress 0 down to 0.5 at progress 1; for example, progress 0.4
        // gives 0.8.
        val overflow = -0.5f * progress + 1f
        // The input is clamped to at most 0.1, so this ramp only varies over the first tenth of
        // the collapse and stays fixed after that.
        val appear = 1f - inverseLerp(if (progress > .1f) 0.1f else progress, 0f, 0.1f)
        // The input is clamped to at least 0.9, so this ramp only varies over the last tenth of
        // the collapse.
        val disappear = inverseLerp(if (progress < .9f) 0.9f else progress, 0.9f, 1f)
        // Label, CTA and overflow follow the opening ramp, then the closing ramp, and are fully
        // transparent between 0.1 and 0.9. At exactly 0.1 the first branch wins.
        val fade = when {
            progress in 0f..0.1f -> appear
            progress in 0.9f..1f -> disappear
            else -> 0f
        }
        videoContainer.apply {
            scaleX = overflow
            scaleY = overflow
            translationY = containerOffsetY * progress
        }
        progressBar.apply {
            scaleX = overflow
            translationY = progressOffsetY * progress
        }
        captionView.apply {
            // Views set to GONE are skipped, so collapsing never brings back a hidden caption,
            // label or CTA.
            if (visibility == View.GONE) {
                return@apply
            }
            alpha = appear
            visibility = if (appear == 0f) View.INVISIBLE else View.VISIBLE
        }
        labelView.apply {
            if (visibility == View.GONE) {
                return@apply
            }
            // The label jumps to its collapsed spot once progress passes 0.5. Because fade is 0 in
            // the middle range, the jump happens while it is invisible.
            translationX = if (progress <= .5f) 0f else labelOffsetX
            translationY = if (progress <= .5f) 0f else labelOffsetY
            scaleX = if (progress <= .5f) 1f else labelScale
            scaleY = if (progress <= .5f) 1f else labelScale
            alpha = fade
        }
        ctaView.apply {
            if (visibility == View.GONE) {
                return@apply
            }
            translationY = ctaOffsetY * progress
            alpha = fade
            visibility = if (alpha == 0f) View.INVISIBLE else View.VISIBLE
        }
        // With reporting disabled, the overflow button keeps the GONE state that bindAd gave it.
        if (reportButtonEnabled) {
            overflowButton.apply {
                translationY = overflowOffsetY * progress
                alpha = fade
                visibility = if (alpha == 0f) View.INVISIBLE else View.VISIBLE
            }
        }
        // The dismiss button only appears within the last tenth of the collapse.
        dismissButton.apply {
            alpha = disappear
            visibility = if (alpha == 0f) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Returns the flag it was given, after starting or stopping the player and informing the
     * collapse helper.
     */
    override fun onVisibilityChanged(visible: Boolean): Boolean {
        playerController.run { if (visible) prepare() else release() }
        collapseHelper.setVisible(visible)
        return visible
    }

    override fun onViewed(adLoadTimestamp: Long) {
        // The viewed count is logged only after bindAd has set adManager. The media session is
        // then released and cleared, so later callbacks skip it.
        adItem.adMetricValues?.viewed?.let { viewed ->
            if (this::adManager.isInitialized) {
                PaginatorAdManager.logAdMetricCount(viewed, adLoadTimestamp, null, null, false)
            }
        }
        mediaSession?.release()
        mediaSession = null
    }

    override fun onImpression() {
        // The timestamp is stored only while the impression is not yet logged. The media session
        // is notified either way, but only when the ad has a flint ad.
        adItem.flintAd?.let {
            if (!it.impressionLogged) {
                PreferenceStore.preferences().edit {
                    putLong("last_persistent_video_ad_seen", System.currentTimeMillis())
                }
            }
            mediaSession?.notifyImpression()
        }
    }

    @JvmField var mediaUrl: String? = null

    @SuppressLint("RtlHardcoded")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val start = paddingLeft
        val end = r - l - paddingRight
        val layoutHeight = b - t
        val bottom = layoutHeight - paddingBottom
        var top = paddingTop
        // Video, progress bar and caption stack from the top. The label, overflow button and CTA
        // then share the remaining row, centered vertically, with the CTA ending where the
        // overflow button begins.
        top += ActionBarBase.LayoutHelper.layoutChildFromTop(videoContainer, top, start, end, Gravity.CENTER_HORIZONTAL)
        top += ActionBarBase.LayoutHelper.layoutChildFromTop(progressBar, top, start, end, Gravity.CENTER_HORIZONTAL)
        top += ActionBarBase.LayoutHelper.layoutChildFromTop(captionView, top, start, end, Gravity.LEFT)
        ActionBarBase.LayoutHelper.layoutChildFromLeft(labelView, start, top, bottom, Gravity.CENTER_VERTICAL)
        val ctaEnd = end - ActionBarBase.LayoutHelper.layoutChildFromRight(overflowButton, end, top, bottom, Gravity.CENTER_VERTICAL)
        ActionBarBase.LayoutHelper.layoutChildFromRight(ctaView, ctaEnd, top, bottom, Gravity.CENTER_VERTICAL)
        // The dismiss button is placed collapseDistancePx down, the top of the collapsed strip,
        // and centered against the taller of the label and itself.
        val dismissHeight = max(labelView.height, dismissButton.height)
        val dismissVerticalMargin = collapseDistancePx + (dismissHeight - dismissButton.height) / 2
        ActionBarBase.LayoutHelper.layoutChildFromTop(dismissButton, dismissVerticalMargin, start, end, Gravity.RIGHT)
        // The video container moves so its top sits edgeSpacing below the start of the collapsed
        // strip.
        containerOffsetY = (collapseDistancePx + edgeSpacing - videoContainer.top).toFloat()
        // The progress bar, CTA and overflow button each move so their bottom ends edgeSpacing
        // above the card's bottom.
        progressOffsetY = (layoutHeight - edgeSpacing - progressBar.bottom).toFloat()
        labelOffsetX = (dismissButton.left - labelView.right).toFloat()
        labelOffsetY = (collapseDistancePx + (dismissHeight - labelView.height) / 2 - labelView.top).toFloat()
        // Width left for the label between the half-size video plus two margins and the dismiss
        // button. For example, 300 - 200 - 32 = 68 against a 136 px label gives a scale of 0.5.
        labelScale = (dismissButton.left.toFloat() - l - (videoContainer.width * .5f) - edgeSpacing * 2).let {
            if (it < labelView.width) {
                it / labelView.width
            } else {
                1f
            }
        }
        ctaOffsetY = (layoutHeight - edgeSpacing - ctaView.bottom).toFloat()
        overflowOffsetY = (layoutHeight - edgeSpacing - overflowButton.bottom).toFloat()
    }

    override fun onMeasure(width: Int, height: Int) {
        val size = MeasureSpec.getSize(width)
        var constrainedWidth = size
        @SuppressLint("GetLayoutParams")
        val containerLayoutParams = videoContainer.layoutParams as ViewGroup.MarginLayoutParams
        constrainedWidth -= paddingLeft + paddingRight + containerLayoutParams.leftMargin + containerLayoutParams.rightMargin
        // Keeps a 16:9 video; a constrained width of 320 gives a height of 180.
        val videoHeight = (constrainedWidth / (16f / 9f)).roundToInt()
        videoContainer.measure(
                MeasureSpec.makeMeasureSpec(constrainedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(videoHeight, MeasureSpec.EXACTLY)
        )
        var totalHeight = ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(videoContainer)
        measureChildView(progressBar, width, height)
        totalHeight += ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(progressBar)
        measureChildView(captionView, width, height)
        totalHeight += ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(captionView)
        measureChildView(ctaView, width, height)
        measureChildView(overflowButton, width, height)
        val usedHorizontalSpace = ActionBarBase.LayoutHelper.getMeasuredWidthWithMargins(ctaView) + ActionBarBase.LayoutHelper.getMeasuredWidthWithMargins(overflowButton)
        // The label is measured with the CTA and overflow widths counted as used, so all three fit
        // in one row.
        measureChildWithMargins(labelView, width, usedHorizontalSpace, height, 0)
        // The row adds the height of its tallest child.
        totalHeight += max(ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(ctaView), max(ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(labelView), ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(overflowButton)))
        measureChildView(dismissButton, width, height)
        totalHeight += paddingTop + paddingBottom
        // The collapsed strip is half the video height plus the progress bar and two edge margins.
        // For example, a total of 400 with a 180 video and a 4 px bar gives 400 - (90 + 16 + 4 +
        // 16) = 274.
        collapseDistancePx = totalHeight - ((videoContainer.measuredHeight * 0.5f).toInt() + edgeSpacing + progressBar.measuredHeight + edgeSpacing)
        // Top-left pivots keep the scaled video and bar anchored to the card's edge, while the
        // label scales toward its right-middle point beside the dismiss button.
        videoContainer.pivotX = 0f
        videoContainer.pivotY = 0f
        labelView.pivotX = labelView.width.toFloat()
        labelView.pivotY = labelView.height * .5f
        progressBar.pivotX = 0f
        setMeasuredDimension(size, totalHeight)
    }

    /**
     * The player and progress are cleared first. If the ad has no item or no usable media URI,
     * nothing else is bound and the previous fields remain.
     */
    fun bindAd(adManager: AdManager, section: Section, ad: Ad, muted: Boolean) {
        playerController.apply {
            clear()
            playbackProgress = 0f
            ad.item?.let { item ->
                adItem = item
                currentSection = section
                VastUtils.pickMediaFile(item.vast?.Ad?.Creatives?.let { it.firstOrNull() }?.Linear?.MediaFiles)?.uri?.let {
                    mediaUrl = it
                    bind(it, adItem.mimeType, this@PersistentVideoAdView.playerListener)
                    this@PersistentVideoAdView.muted = muted
                    this@PersistentVideoAdView.adManager = adManager
                    // The array has five slots, created once per ad and shared through the ad
                    // manager.
                    this@PersistentVideoAdView.firedQuartileMetrics = adManager.impressionFlags.getOrPut(ad) { BooleanArray(5) }
                    val verificationScripts = adItem.flintAd?.vendor_verification_scripts
                    // A measurement session is created only when verification scripts exist, the
                    // impression is not yet logged and the script loader is activated. Any
                    // exception goes to the loader's error handler and leaves the session null.
                    mediaSession = if (verificationScripts != null && adItem.flintAd?.impressionLogged != true) {
                        try {
                            if (OmidScriptLoader.isActivated) {
                                AdMediaSession(videoPlayerView, context, verificationScripts)
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            OmidScriptLoader.errorHandler.invoke(e, null)
                            null
                        }
                    } else {
                        null
                    }
                    captionView.setTextOrHide(adItem.caption)
                    ctaView.setTextOrHide(adItem.cta_text ?: adItem.callToActionText)
                    overflowButton.visibility = if (reportButtonEnabled) {
                        VISIBLE
                    } else {
                        GONE
                    }

                }
            }
        }
    }

    /**
     * The dismiss button's click handler reads this listener.
     */
    override fun setOnFloaterDismissListener(dismissListener: FloaterDismissListener?) {
        floaterDismissListener = dismissListener
    }

    override val view: PersistentVideoAdView
        get() = this
}
