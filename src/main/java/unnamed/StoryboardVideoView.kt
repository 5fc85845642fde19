/*
 * Shows one storyboard video as a carousel page. bindItem attaches a feed item and wires the video
 * URL, click-through, playback-state UI and any overlay customizations. setCarouselPageActive
 * plays or pauses as the page gains or loses focus. Whether playback starts by itself depends on
 * AutoplaySettings; otherwise the play button sets the URL and plays on tap. reportAdMetrics logs
 * loop and watch-time metrics when the page goes inactive or a view is reported while this view is
 * visible.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import flipboard.core.R
import flipboard.gui.FLFlippableVideoView
import flipboard.model.CustomizationsRenderHints
import flipboard.model.FeedItem
import flipboard.model.OverlayCustomizations
import flipboard.service.PaginatorAdManager
import flipboard.service.Section

class StoryboardVideoView(context: Context) : FrameLayout(context), CarouselPageItem, FeedItemView, CollapseHelper.CollapseListener, AdLifecycle {

    private val videoView: FLFlippableVideoView by bindView(R.id.storyboard_video_view)
    private val videoFrame: FrameLayout by bindView(R.id.storyboard_video_frame)
    val progressBar: ProgressBar by bindView(R.id.storyboard_progress_bar)
    val playButton: View by bindView(R.id.storyboard_video_play_button)
    private val collapseHelper = CollapseHelper(this)
    private var overlayView: OverlayCustomizationsView? = null
    private lateinit var feedItem: FeedItem
    /**
     * Holds views added to videoFrame during a bind; the next bind removes them first so overlays
     * do not pile up.
     */
    private val addedViews = ArrayList<View>()

    val autoPlayFlags = booleanArrayOf(false, false, false, false, false)

    init {
        LayoutInflater.from(context).inflate(R.layout.item_storyboard_video, this)
        playButton.setOnClickListener {
            playVideo()
        }
    }

    fun canPlayAt(i: Int): Boolean {
        return true
    }

    override fun onVisibilityChanged(enabled: Boolean): Boolean {
        collapseHelper.setVisible(enabled)
        return enabled
    }

    override fun onViewed(durationMs: Long) {
        if (visibility == VISIBLE) {
            reportAdMetrics()
        }
    }

    override fun onImpression() {}

    override fun getItem(): FeedItem {
        return feedItem
    }

    override fun bindItem(section: Section?, section2: Section, item: FeedItem) {
        feedItem = item
        for (view in addedViews) {
            videoFrame.removeView(view)
        }
        addedViews.clear()
        // With autoplay off no URL is set here; playVideo sets it when the play button is tapped.
        if (AutoplaySettings.isAutoplayEnabled()) {
            videoView.setVideoUrl(item.customizerVideoUrl)
        }
        videoView.controlsView.visibility = VISIBLE
        // Without render hints the video autoplays muted
        val itemRenderHints: CustomizationsRenderHints? = feedItem.itemRenderHints
        videoView.autoplayMuted = itemRenderHints == null || itemRenderHints.autoplayWithoutSound
        if (feedItem.videoInfo != null) {
            // Taps on the frame open the ad video only when the item has video info; otherwise the
            // frame is made non-clickable.
            videoFrame.setOnClickListener { view -> item.videoInfo?.let { VideoIntents.startAdVideo(view.context, it, section2) } }
        } else {
            videoFrame.isClickable = false
        }

        videoView.videoStateObservable.subscribe(object : LoggingObserver<FLFlippableVideoView.StateChange>() {
            override fun onNext(event: FLFlippableVideoView.StateChange) {
                when (event.state as FLFlippableVideoView.State?) {
                    FLFlippableVideoView.State.Playing,
                    FLFlippableVideoView.State.Stopped,
                    FLFlippableVideoView.State.Buffered -> progressBar.visibility = GONE

                    // The spinner appears while preparing or buffering only if the play button is
                    // hidden, so the two are not shown together.
                    FLFlippableVideoView.State.Preparing,
                    FLFlippableVideoView.State.Buffering ->
                        if (playButton.visibility != VISIBLE) {
                            progressBar.visibility = VISIBLE
                        }

                    // Once prepared or paused, the spinner is hidden and the play button shown so
                    // the user can start or resume.
                    FLFlippableVideoView.State.Prepared,
                    FLFlippableVideoView.State.Paused -> {
                        progressBar.visibility = GONE
                        playButton.visibility = VISIBLE
                    }

                    // Playback errors are reported to CrashReporter as an IllegalStateException,
                    // and the UI is left unchanged.
                    FLFlippableVideoView.State.Error -> CrashReporter.report(null, IllegalStateException("Error playing video"))

                    else -> {}
                }
            }
        })
        videoView.setDurationCallback(PreferenceChangeHandler(this))
        val overlayCustomizations: List<OverlayCustomizations>? = feedItem.getOverlayCustomizations()
        if (!overlayCustomizations.isNullOrEmpty()) {
            overlayView = OverlayCustomizationsView(context)
            // The overlay gets index 0 and is bound with the same sections and item before it is
            // tracked in addedViews.
            overlayView!!.index = 0
            overlayView!!.bindItem(section, section2, item)
            videoFrame.addView(overlayView)
            addedViews.add(overlayView!!)
        }
    }

    fun isAutoPlayable(): Boolean {
        return true
    }

    fun onRecycled() {

    }

    /**
     * With autoplay on, the play button stays hidden and an active page plays; with it off, an
     * active page only shows the play button. In both modes an inactive page pauses and reports ad
     * metrics.
     */
    override fun setCarouselPageActive(active: Boolean) {
        val autoPlay = AutoplaySettings.isAutoplayEnabled()
        videoView.setPageActive(active)
        videoView.setAutoPlay(autoPlay)
        if (autoPlay) {
            playButton.visibility = GONE
            if (active) {
                videoView.play()
            } else {
                videoView.pause()
                reportAdMetrics()
            }
        } else {
            if (active) {
                playButton.visibility = VISIBLE
                progressBar.visibility = GONE
            } else {
                videoView.pause()
                reportAdMetrics()
            }
        }
        overlayView?.setCarouselPageActive(active)
    }

    override fun getView(): StoryboardVideoView {
        return this
    }

    private fun playVideo() {
        playButton.visibility = GONE
        videoView.setVideoUrl(getItem().customizerVideoUrl)
        videoView.play()
    }

    /**
     * Report Ad metrics upon change in video playback.
     */
    fun reportAdMetrics() {
        // Loops
        feedItem.metricValues?.loops?.let { metric ->
            PaginatorAdManager.logAdMetricValue(metric, (videoView.loopCount + 1).toLong(), feedItem.flintAd, null, false)
            // The logged loop value is loopCount + 1, and the counter is reset after each report
            // so the next report starts from zero.
            videoView.loopCount = 0
        }
        // Video Duration
        feedItem.metricValues?.playback_duration?.let { metric ->
            val durationValue = videoView.totalWatchedTime
            // A watch time of 1 or less is not logged.
            if (durationValue > 1) {
                PaginatorAdManager.logAdMetricValue(
                    metric,
                    durationValue, feedItem.flintAd, null, false
                )
            }
        }
    }
}
