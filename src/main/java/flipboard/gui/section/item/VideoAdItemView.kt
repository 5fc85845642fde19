/*
 * Shows one promoted video ad inside a feed and handles both VAST ads (hasVast) and non-VAST ads,
 * each with its own layout, labels, click target and tracking. bindItem stores the item and fills
 * the text. onMeasure then picks the orientation and video URL, wires the click listeners and
 * sizes the children, and onLayout positions them from those measured sizes and the
 * vertical/blend/hasVast flags. Playback state from the video view switches the progress bar, play
 * button and footer. Impression, view, progress and click callbacks report metrics through
 * PaginatorAdManager, AdHelper and an optional AdMediaSession.
 */
package flipboard.gui.section.item

import unnamed.LambdaConsumerObserver
import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import flipboard.ads.OmidScriptLoader
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.gui.FLFlippableVideoView
import flipboard.gui.FLMediaView
import flipboard.gui.FLTextView
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.min
import unnamed.AdHelper
import unnamed.AdLifecycle
import unnamed.AdMediaSession
import android.media.MediaPlayer
import unnamed.CollapseHelper
import unnamed.CrashReporter
import unnamed.ImageLoader
import unnamed.NetworkAvailable
import unnamed.NetworkState
import unnamed.FeedItemView
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.VastUtils
import unnamed.VideoIntents
import unnamed.bindToView
import unnamed.bindView
import unnamed.findActivity
import unnamed.ThemeUtils.getThemeAttrColor as getThemeColor
import unnamed.setTextOrHide
import unnamed.UiUtils.showToast
import unnamed.subscribeQuietly

class VideoAdItemView

constructor(context: Context, attrs: AttributeSet?) : ActionBarBase(context, attrs, 0), FeedItemView, AdLifecycle, CollapseHelper.CollapseListener {
    private val promotedLabel: FLTextView by bindView(R.id.promoted_label)
    private val videoFrame: FrameLayout by bindView(R.id.promoted_video_frame)
    private val videoText: LinearLayout by bindView(R.id.promoted_video_text)
    private val playButton: ImageView by bindView(R.id.promoted_video_play_button)
    private val videoView: FLFlippableVideoView by bindView(R.id.promoted_video_video_view)
    private val progressBar: ProgressBar by bindView(R.id.promoted_video_progress_bar)
    private val fallbackImage: FLMediaView by bindView(R.id.promoted_video_fallback_image)
    val title: FLTextView by bindView(R.id.promoted_video_title)
    val description: FLTextView by bindView(R.id.promoted_video_description)
    private val callToActionView: FLTextView by bindView(R.id.promoted_video_call_to_action)
    private val vastCallToActionButton: TextView by bindView(R.id.vast_call_to_action)
    private val vastLabel: TextView by bindView(R.id.vast_video_label)
    private val captionTextView: TextView by bindView(R.id.vast_video_caption)
    private val vastFooterLayout: View by bindView(R.id.vast_video_footer)
    // Receives the visibility changes passed in by onVisibilityChanged.
    private val viewabilityHelper = CollapseHelper(this)

    override fun getItem(): FeedItem? = feedItem
    override fun getView(): VideoAdItemView = this

    // Set by bindItem, which also fills videoInfo and hasVast from it, so those three fields stay
    // consistent only when they are set through bindItem.
    var feedItem: FeedItem? = null
    var section: Section? = null
    private var videoInfo: Ad.VideoInfo? = null
    // True when the bound item carries a vast payload; almost every method branches on this to
    // choose the VAST or the non-VAST path.
    private var hasVast: Boolean = false

    // Set from outside through setBlend; it forces vertical to false in onMeasure and selects the
    // theme colors in updateColors.
    private var blend: Boolean = false
    // Worked out in onMeasure and read by onLayout, updateColors and onClick, so it is only
    // meaningful after the first measure pass.
    private var vertical: Boolean = false
    private var videoUrl: String? = null
    // Shared mutable flags handed both to AdHelper.reportVideoProgress and to the full-screen
    // video activity, so progress events tracked in one place are seen by the other.
    private var trackedEvents = booleanArrayOf(false, false, false, false, false)
    // Counts ad-click events for this item between onImpression (which resets it) and onViewed
    // (which reports and then disposes the subscription).
    private val viewCount = AtomicInteger(0)
    private var subscription: Disposable? = null
    private var visible: Boolean = false
    private var verificationSession: AdMediaSession? = null
    // Playback position to restore, or -1 for none; set by the click handlers and used once when
    // the video reaches Prepared.
    private var seekPosition = -1
    // Tells the verification session the player's position once buffering reports 100 percent; it
    // does nothing while no session exists.
    private val bufferingListener = MediaPlayer.OnBufferingUpdateListener { _, percent -> if (percent >= 100) verificationSession?.notifyStandalonePosition() }

    // Recolors at once, so changing blend after binding updates the views without a new bind.
    fun setBlend(blend: Boolean) {
        this.blend = blend
        updateColors()
    }

    // Builds a new verification session only when the ad has vendor scripts; if it has none the
    // previous session is kept as it is, and a failed build is passed to the error handler and
    // leaves the session null.
    fun loadVerificationScripts() {
        feedItem?.flintAd?.vendor_verification_scripts?.let { scripts ->
            val view: ViewGroup = if (hasVast) videoView else this
            val session = try {
                if (OmidScriptLoader.isActivated) AdMediaSession(view, context, scripts) else null
            } catch (e: Exception) {
                OmidScriptLoader.errorHandler(e, null)
                null
            }

            verificationSession = session
        }
    }

    fun updateColors() {
        val textColor: Int
        val backgroundColor: Int
        // Blend mode uses theme colors only for horizontal videos; a vertical video always takes
        // the ad's own colors.
        if (blend && !vertical) {
            textColor = getThemeColor(R.attr.textPrimary, context)
            backgroundColor = getThemeColor(R.attr.backgroundDefault, context)
            title.typeface = FlipboardManager.instance.defaultTypeface
        } else {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse; a
            // missing color falls back to the theme text color, and a missing background falls
            // back to black.
            textColor = feedItem?.textColor?.let(Color::parseColor) ?: getThemeColor(R.attr.textPrimary, context)
            backgroundColor = feedItem?.backgroundColor?.let(Color::parseColor) ?: Color.BLACK
            title.typeface = FlipboardManager.instance.titleTypeface
        }

        title.setTextColor(textColor)
        description.setTextColor(textColor)
        callToActionView.setTextColor(textColor)
        promotedLabel.setTextColor(textColor)

        videoFrame.setBackgroundColor(backgroundColor)
        videoView.setBackgroundColor(backgroundColor)
        setBackgroundColor(backgroundColor)
    }

    // Must run before measuring, because onMeasure reads feedItem, hasVast and videoInfo to pick
    // the media file and the layout.
    override fun bindItem(parentSection: Section?, section: Section, item: FeedItem) {
        this.section = section
        feedItem = item
        videoInfo = item.videoInfo
        hasVast = feedItem?.vast != null
        updateColors()
        // The VAST footer stays invisible but still takes space in layout until playback state or
        // the fallback image reveals it.
        if (hasVast) {
            vastFooterLayout.visibility = View.INVISIBLE
        } else {
            val text = item.reason?.text
            if (text != null) {
                promotedLabel.text = text
            } else {
                promotedLabel.text = context.getString(R.string.sponsored_title)
            }
        }

        feedItem?.let { server ->
            if (hasVast) {
                videoView.setLooping(false)
                vastLabel.setTextOrHide(server.reason?.text)
                captionTextView.setTextOrHide(server.caption)
                vastCallToActionButton.setTextOrHide(server.cta_text ?: server.callToActionText)
                // VAST call-to-action taps go straight to the click-through destination instead of
                // opening the video player.
                vastCallToActionButton.setOnClickListener { trackVastClick() }
            } else {
                title.text = server.title
                description.text = server.description
                callToActionView.setTextOrHide(feedItem?.cta_text ?: feedItem?.callToActionText)
            }
        }

        // Called on every bind, so a session from the previous item is replaced whenever the new
        // item has scripts.
        loadVerificationScripts()
        videoView.setOnBufferingUpdateListener(bufferingListener)
        tag = item
    }

    // Positions children from the sizes set in onMeasure; each branch returns early, so only one
    // of the VAST vertical, VAST non-blend, VAST blend and non-VAST arrangements runs.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val paddingStart = paddingLeft
        val contentRight = width - paddingRight
        val height = bottom - top
        if (hasVast) {
            // For vertical VAST video the frame fills from the top and the footer sits over its
            // bottom, inside the padding.
            if (vertical) {
                ActionBarBase.LayoutHelper.layoutChildFromBottom(vastFooterLayout, height - paddingBottom, paddingStart, contentRight, 16)
                ActionBarBase.LayoutHelper.layoutChildFromTop(videoFrame, 0, 0, width, 17)
                return
            }
            if (!blend) {
                // Center the video and the footer together, with the footer directly below the scaled video
                val videoHeight = videoView.measuredHeight
                val frameTop = (height - (vastFooterLayout.measuredHeight + videoHeight)) / 2
                ActionBarBase.LayoutHelper.layoutChildFromTop(videoFrame, frameTop, 0, width, 17)
                // Example: height 1000, footer 100 and video measured 600 give frameTop 150; a
                // scaled picture of 500 leaves letterbox 50, so footerTop is 600 + 150 - 50 = 700,
                // just below the visible picture.
                val letterbox = (videoView.measuredHeight - videoView.scaledHeight) / 2
                val footerTop = videoView.measuredHeight + frameTop - letterbox
                ActionBarBase.LayoutHelper.layoutChildFromTop(vastFooterLayout, footerTop, 0, width, 17)
                return
            }
            // Blend mode changes the padding during layout and then stacks the label, the frame
            // and the footer, centered as one block.
            val itemSpace = resources.getDimensionPixelSize(R.dimen.item_space)
            val itemSpaceMore = resources.getDimensionPixelSize(R.dimen.item_space_more)
            setPadding(itemSpace, itemSpaceMore, itemSpace, itemSpaceMore)
            vastFooterLayout.setPadding(0, itemSpace, 0, 0)
            val frameHeight = videoFrame.measuredHeight
            val contentHeight = vastFooterLayout.measuredHeight + frameHeight
            // The label's height counts toward the centered block only while the label is not
            // GONE.
            val labelTop = (height - if (promotedLabel.visibility != View.GONE) contentHeight + promotedLabel.measuredHeight else contentHeight) / 2
            // The value returned by layoutChildFromTop is added to the child's top to get the top
            // of the next child in the stack.
            val frameTop = ActionBarBase.LayoutHelper.layoutChildFromTop(promotedLabel, labelTop, 0, width, 16) + labelTop
            val footerTop = ActionBarBase.LayoutHelper.layoutChildFromTop(videoFrame, frameTop, 0, width, 17) + frameTop
            ActionBarBase.LayoutHelper.layoutChildFromTop(vastFooterLayout, footerTop, 0, width, 17)
            return
        }
        // Non-VAST items always begin with the sponsored label at the top-left of the padded area.
        ActionBarBase.LayoutHelper.layoutChildFromTop(promotedLabel, 0, paddingStart, contentRight, 0)
        // A vertical non-VAST video fills the item from the top, and the text block sits over its
        // lower part, item_space_extra above the bottom.
        if (vertical) {
            ActionBarBase.LayoutHelper.layoutChildFromBottom(videoText, height - resources.getDimensionPixelSize(R.dimen.item_space_extra), paddingStart, contentRight, 16)
            ActionBarBase.LayoutHelper.layoutChildFromTop(videoFrame, 0, 0, width, 17)
            return
        }
        // The text goes below the label plus the frame, and the frame goes right under the label's
        // bottom edge.
        val labelHeight = ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(promotedLabel)
        ActionBarBase.LayoutHelper.layoutChildFromTop(videoText, ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(videoFrame) + labelHeight, paddingStart, contentRight, 16)
        ActionBarBase.LayoutHelper.layoutChildFromTop(videoFrame, promotedLabel.bottom, 0, width, 17)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Uses the first linear creative's media files; when there is no VAST data the file is
        // null and the non-VAST path is taken.
        val file = VastUtils.pickMediaFile(feedItem?.vast?.Ad?.Creatives?.firstOrNull()?.Linear?.MediaFiles)

        val currentWidth = measuredWidth
        val currentHeight = measuredHeight
        // Orientation, URL and listeners are worked out again only when the size changes; on the
        // first pass measuredWidth and measuredHeight are still 0, so any non-zero size enters
        // this block.
        if (width != currentWidth || height != currentHeight) {
            // Is the video vertical?
            vertical = if (file != null) {
                if (blend) {
                    false
                } else {
                    // Example: a 1920x1080 file gives 0.5625; in a 1000x600 item (0.6) the
                    // difference 0.0375 is under 0.2, so vertical is true, while in a 1080x1920
                    // item (1.78) it is false.
                    val knownRatio = file.height / file.width.toFloat()
                    knownRatio > 1 || abs(height / width.toFloat() - knownRatio) < .2f
                }
            } else {
                videoInfo?.vertical ?: false
            }

            // The VAST media file wins over the poster image's video URL.
            videoUrl = file?.uri ?: feedItem?.posterImage?.videoURL
            // VAST videos crop only when vertical, while non-VAST videos crop only when
            // horizontal.
            videoView.setCropToFit(if (hasVast) vertical else !vertical)
            if (vertical) {
                videoView.foreground = ContextCompat.getDrawable(context, R.color.image_foreground_darkening_mild)
            }

            val url = videoUrl
            if (url != null) {
                videoView.setVideoUrl(url)
            } else {
                // With no URL the item reports the problem and shows the poster image instead of
                // the player.
                CrashReporter.report(null, IllegalStateException("Promoted video null while showing"))
                showFallbackImage()
            }

            // A playable VAST ad opens the player from the whole item or the play button and
            // reports progress through the duration callback.
            if (hasVast && url != null) {
                setOnClickListener { onClick() }
                videoView.setDurationCallback { percent -> trackProgress(percent) }
                playButton.setOnClickListener { onClick() }
            } else {
                // Otherwise only the video frame opens the player (when there is a URL), and taps
                // on the item or the text go to the click-through.
                if (url != null) {
                    videoFrame.setOnClickListener { onClick() }
                }
                val clickListener = View.OnClickListener { trackVastClick() }
                setOnClickListener(clickListener)
                videoText.setOnClickListener(clickListener)
            }

            // The grey button style is applied only in blend mode with horizontal video, and
            // nothing here undoes it when the size changes again.
            if (blend && !vertical) {
                vastCallToActionButton.setTextColor(getThemeColor(R.attr.buttonReducedContrast, context))
                vastCallToActionButton.setBackgroundResource(R.drawable.button_grey_background_with_outline)
                vastLabel.setTextColor(getThemeColor(R.attr.buttonReducedContrast, context))
                captionTextView.setTextColor(getThemeColor(R.attr.textPrimary, context))
            }
        }

        // The label and footer are measured first because their heights decide how much is left
        // for the video.
        measureChildView(promotedLabel, widthMeasureSpec, heightMeasureSpec)
        measureChildView(vastFooterLayout, widthMeasureSpec, heightMeasureSpec)
        val vastFooterHeight = vastFooterLayout.measuredHeight
        // remainingHeight is the space below the footer, and below the label when the label is
        // shown.
        var remainingHeight = height - vastFooterHeight

        if (hasVast) {
            // The label shows the title only when there is enough room for it
            if ((remainingHeight - promotedLabel.measuredHeight) * 1.6 > height) {
                if (feedItem?.title != null) {
                    promotedLabel.text = feedItem?.title
                } else {
                    promotedLabel.visibility = View.GONE
                }
            } else {
                // Once hidden, the label is never made visible again in onMeasure.
                promotedLabel.visibility = View.GONE
            }
        }

        if (promotedLabel.visibility != View.GONE) {
            remainingHeight -= promotedLabel.measuredHeight
        }

        // The starting guess for width is 80 percent of the remaining height; it is kept only by
        // the non-VAST path when the item is wider than that.
        var videoWidth = (remainingHeight * 0.8).toInt()
        val videoHeight: Int
        var small = false

        if (vertical) {
            videoWidth = width
            videoHeight = height
        } else if (blend) {
            videoHeight = remainingHeight
            videoWidth = width
        } else if (!hasVast) {
            if (width > videoWidth) {
                small = true
            }
            if (!small) {
                videoWidth = width
            }
            videoHeight = videoWidth
        } else {
            // VAST video keeps the file's aspect ratio, up to the remaining height; example: width
            // 1080 with a 1920x1080 file gives 1080 / 1.78 = 607.
            videoHeight = min((width / (if (file != null) file.width / file.height.toFloat() else 1f)).toInt(), remainingHeight)
            videoWidth = width
        }

        // Measures the non-VAST text block so its height can be checked against the video below.
        applyTextLayout(widthMeasureSpec, remainingHeight, small)
        val frameWidthSpec = View.MeasureSpec.makeMeasureSpec(videoWidth, View.MeasureSpec.EXACTLY)
        val frameHeightSpec = if (!vertical) {
            val textAndVideoHeight = videoText.measuredHeight + videoHeight
            // If the text is to big, replace with small text
            if (height <= promotedLabel.measuredHeight + textAndVideoHeight) {
                applyTextLayout(widthMeasureSpec, remainingHeight, true)
                View.MeasureSpec.makeMeasureSpec(remainingHeight - videoText.measuredHeight - vastFooterLayout.measuredHeight, View.MeasureSpec.EXACTLY)
            } else {
                View.MeasureSpec.makeMeasureSpec(videoHeight, View.MeasureSpec.EXACTLY)
            }
        } else {
            View.MeasureSpec.makeMeasureSpec(videoHeight, View.MeasureSpec.EXACTLY)
        }

        // The frame is measured with exact specs, and the view always takes the full size it was
        // offered.
        measureChildView(videoFrame, frameWidthSpec, frameHeightSpec)

        setMeasuredDimension(width, height)
    }

    // Has no effect for VAST items; for others it sets the text sizes and padding from the small
    // or normal dimensions and measures the text block with an unspecified height limited by
    // remainingHeight.
    fun applyTextLayout(widthMeasureSpec: Int, remainingHeight: Int, small: Boolean) {
        if (!hasVast) {
            val res = resources
            val textSize: Int
            val smallerTextSize: Int
            val padding: Int
            val smallPadding: Int
            if (small) {
                textSize = res.getDimensionPixelSize(R.dimen.video_title_text_small)
                smallerTextSize = res.getDimensionPixelSize(R.dimen.video_description_title_small)
                padding = res.getDimensionPixelSize(R.dimen.video_horizontal_padding_small)
                smallPadding = res.getDimensionPixelSize(R.dimen.video_vertical_padding_small)
            } else {
                textSize = res.getDimensionPixelSize(R.dimen.video_title_text_normal)
                smallerTextSize = res.getDimensionPixelSize(R.dimen.video_description_title_normal)
                padding = res.getDimensionPixelSize(R.dimen.video_horizontal_padding_normal)
                smallPadding = res.getDimensionPixelSize(R.dimen.video_vertical_padding_normal)
            }
            title.setTextSize(COMPLEX_UNIT_PX, textSize.toFloat())
            description.setTextSize(COMPLEX_UNIT_PX, smallerTextSize.toFloat())
            callToActionView.setTextSize(COMPLEX_UNIT_PX, smallerTextSize.toFloat())
            videoText.setPadding(padding, smallPadding, padding, smallPadding)
            measureChildView(videoText, widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(remainingHeight, View.MeasureSpec.UNSPECIFIED))
        }
    }

    // Fallback layout
    fun showFallbackImage() {
        // Loads the poster's medium image and hides the player and spinner; VAST shows its footer,
        // while non-VAST shows a play button.
        val request = ImageLoader.with(context)
        request.url = feedItem?.posterImage?.mediumURL
        request.into(fallbackImage)
        fallbackImage.visibility = View.VISIBLE
        videoView.visibility = View.GONE
        progressBar.visibility = View.GONE
        if (hasVast) {
            vastFooterLayout.visibility = View.VISIBLE
            playButton.visibility = View.GONE
        } else {
            vastFooterLayout.visibility = View.GONE
            playButton.visibility = View.VISIBLE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        updateColors()
        // Underlines the non-VAST call-to-action text.
        callToActionView.paintFlags = callToActionView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Drives the UI from player state: Preparing shows the spinner, and Playing, Paused or
        // Stopped switch to the footer or play button.
        videoView.videoStateObservable.doOnNext { (state, _) ->
            when (state) {
                FLFlippableVideoView.State.Playing, FLFlippableVideoView.State.Paused, FLFlippableVideoView.State.Stopped -> updateVisibility()
                FLFlippableVideoView.State.Preparing -> {
                    progressBar.visibility = View.VISIBLE
                }
                FLFlippableVideoView.State.Prepared -> {
                    // Restores a position saved by a click once the player is ready, then clears
                    // it so the seek happens only once.
                    if (seekPosition > 0) {
                        videoView.seekTo(seekPosition)
                        seekPosition = -1
                    }
                }
                // Playback errors are reported, and the poster is shown only if one exists;
                // otherwise the view stays as it is.
                FLFlippableVideoView.State.Error -> {
                    CrashReporter.report(null, IllegalStateException("Error playing video"))
                    if (feedItem?.posterImage != null) {
                        showFallbackImage()
                    }
                }
                else -> {
                }
            }
        }.subscribeQuietly()
    }

    // When the network comes back, the player resyncs its state; this is set up only if a video
    // URL was found during measure.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (videoUrl != null) {
            FlipboardManager.instance.networkManager.connectivityEvents.subject
                    .filter { it is NetworkAvailable }
                    .bindToView(this)
                    .subscribe(LambdaConsumerObserver<NetworkState> {
                        videoView.syncState()
                    })
        }
    }

    // Only VAST sessions are released here; non-VAST sessions are released and rebuilt in
    // onViewed.
    override fun onDetachedFromWindow() {
        if (hasVast) {
            verificationSession?.release()
        }
        super.onDetachedFromWindow()
    }

    // Runs after progress reaches 100 percent and hides the play button while the player resyncs.
    private fun stopPlayback() {
        playButton.visibility = View.GONE
        videoView.syncState()
    }

    fun handlesPageOffset(offset: Int): Boolean = false

    // Passes the new visibility to the viewability helper and returns the same value.
    override fun onVisibilityChanged(hasFocus: Boolean): Boolean {
        viewabilityHelper.setVisible(hasFocus)
        if (visible != hasFocus) {
            visible = hasFocus
        }
        return hasFocus
    }

    override fun isFullBleed() = false

    // Starts verification; only non-VAST ads send the impression event here.
    override fun onImpression() {
        verificationSession?.startSession()
        if (!hasVast) {
            verificationSession?.notifyImpression()
        }

        viewCount.set(0)
        // Counts ad clicks for this exact ad object (reference equality) until onViewed disposes
        // the subscription.
        subscription = PaginatorAdManager.adClickSubject.subject
                .doOnNext { ad ->
                    if (ad === feedItem?.flintAd) {
                        viewCount.incrementAndGet()
                    }
                }
                .subscribe()
    }

    // Reports the loop, watch-time and view metrics for the view that just ended, then resets the
    // counters it uses.
    override fun onViewed(durationMillis: Long) {
        if (videoInfo?.metric_values?.loops != null && videoView.visibility == View.VISIBLE) {
            // Reports loops as loopCount + 1 and then resets the count, so each report covers only
            // its own view.
            PaginatorAdManager.logAdMetricValue(videoInfo?.metric_values?.loops, (videoView.loopCount + 1).toLong(), feedItem?.flintAd, null, false)
            videoView.loopCount = 0
        }

        // VAST watch time is logged only when it is above 1.
        if (hasVast) {
            val watch = videoInfo?.metric_values?.playback_duration
            watch?.let { watch ->
                val totalWatchedTime = videoView.totalWatchedTime
                if (totalWatchedTime > 1) {
                    PaginatorAdManager.logAdMetricValue(watch, totalWatchedTime, feedItem?.flintAd, null, false)
                }
            }
        }

        val viewed = feedItem?.adMetricValues?.viewed
        viewed?.let { viewed ->
            val opens = viewCount.get()
            // A click count of zero is sent as null.
            PaginatorAdManager.logAdMetricCount(viewed, durationMillis, null, if (opens == 0) null else opens, false)
        }

        subscription?.dispose()
        subscription = null

        // Non-VAST ads get a new verification session for the next impression.
        if (!hasVast) {
            verificationSession?.release()
            loadVerificationScripts()
        }
    }

    // Shared by playback-state changes: hides the spinner and shows either the VAST footer or the
    // play button.
    private fun updateVisibility() {
        if (hasVast) {
            vastFooterLayout.visibility = View.VISIBLE
            playButton.visibility = View.GONE
        } else {
            vastFooterLayout.visibility = View.GONE
            playButton.visibility = View.VISIBLE
        }
        progressBar.visibility = View.GONE
    }

    // Forwards each progress percentage with the shared trackedEvents flags; at 100 percent it
    // stops playback on the main thread.
    private fun trackProgress(percent: Int) {
        AdHelper.reportVideoProgress(feedItem, percent, videoInfo?.metric_values, verificationSession, videoView.duration.toFloat(), context, VastUtils.trackingEvents(feedItem?.vast), trackedEvents, false, false)
        if (percent == 100) {
            FlipboardManager.instance.postOnMainThread { stopPlayback() }
        }
    }

    private fun trackVastClick() {
        // Saves the current position for when playback resumes, unless the duration is not known
        // yet.
        seekPosition = if (videoView.duration <= 0) -1 else videoView.currentPosition
        PaginatorAdManager.logAdClick(VastUtils.clickTrackingUrls(feedItem?.vast), feedItem?.flintAd)
        PaginatorAdManager.openAdDestination(findActivity(), feedItem?.flintAd, section, VastUtils.clickThroughUrl(feedItem?.vast))
    }

    // Opens the full-screen player only when online, passing the position, orientation and
    // tracking state; when offline it shows a toast.
    private fun onClick() {
        if (FlipboardManager.instance.networkManager.isConnected()) {
            videoView.pause()

            // Resume from the current position unless the video is about to end
            val duration = videoView.duration
            // Example: a duration of 30000 and a position of 29700 leave 300, under 500, so the
            // video restarts from the beginning.
            val nearEnd = duration - videoView.currentPosition < 500
            seekPosition = if (duration > 0 && !nearEnd) videoView.currentPosition else -1
            // The callback shows the play button again when the full-screen player returns.
            VideoIntents.openVideoActivity(findActivity(), this, feedItem, videoUrl, videoInfo?.metric_values, vertical, seekPosition, trackedEvents, section) { showPlayButton() }
            AdHelper.onAdExpand(feedItem?.adMetricValues, feedItem?.flintAd, verificationSession, VastUtils.trackingEvents(feedItem?.vast))
        } else {
            showToast(R.string.network_not_available, context)
        }
    }

    // Called back from the full-screen player so the inline item can be started again.
    fun showPlayButton() {
        playButton.visibility = View.VISIBLE
    }
}
