/*
 * Plays one feed video with a custom control bar, an optional preroll ad and a "more videos" feed
 * below it, and reports playback usage. handleIntent resolves the video URL, sections and feed
 * item from intent extras. loadPrerollAd then binds VideoPlaybackController and decides
 * asynchronously whether to attach an ad tag. prerollAdPending keeps onResume from preparing the
 * player before that decision arrives, and lets the decision callback prepare it when the activity
 * is already started. playbackListener turns player callbacks into quartile and session events,
 * while controllerListener answers TvPlayerControlView and drives fullscreen and next/previous,
 * with fullscreenTapped and the forced flags coordinating requested orientations against the
 * orientation listener. onNewIntent reuses the activity for another video by reporting the old
 * item, resetting per-video state and repeating the startup path.
 */
package flipboard.activities

import unnamed.bindView
import unnamed.subscribeQuietly
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.media3.ui.PlayerView
import flipboard.core.R
import flipboard.gui.FLBusyView
import flipboard.gui.TvPlayerControlView
import flipboard.gui.VideoPlaybackController
import flipboard.history.ViewHistoryHelper
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import unnamed.PrerollResult
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import unnamed.AppForegroundLogger
import androidx.media3.common.util.Util
import unnamed.AppEventBus
import unnamed.AdHelper
import io.reactivex.rxjava3.core.Observable
import unnamed.ColorUtil
import unnamed.ConfigLoader
import unnamed.ActivityLifecycleTracker
import unnamed.CheckedConsumer
import unnamed.FeedItemCache
import unnamed.FlipEventHandler
import unnamed.Logger
import unnamed.LoggingObserver
import unnamed.MoreVideosController
import androidx.lifecycle.Lifecycle
import androidx.constraintlayout.widget.ConstraintSet
import unnamed.OnClickDispatcher
import unnamed.PrerollAdLoader
import unnamed.PrerollAdManager
import unnamed.SectionTimeSpentEvent
import android.view.MotionEvent
import unnamed.UsageEvents
import unnamed.VideoIntents
import kotlin.math.abs
import unnamed.LifecycleBinder

class TvVideoActivity : FlipboardActivity() {
    override fun getScreenName(): String = "video"

    /**
     * Created only when the intent names an origin section; onNewIntent points it at the new item,
     * and onDestroy disposes its pending subscription.
     */
    private var feedPresenter: MoreVideosController? = null

    /**
     * Uses the user's orientation by default; the fullscreen methods replace it with a sensor
     * orientation, and the orientation listener puts it back.
     */
    override fun updateOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    private val logger = Logger("tv_video_activity")

    /**
     * Assigned by handleIntent from a required extra; loadPrerollAd reads it, so handleIntent must
     * run before it.
     */
    private lateinit var videoUrl: String
    private var videoMimeType: String? = null
    private var originSection: Section? = null
    private var moreVideosSection: Section? = null
    /**
     * Section used for next/previous navigation: the more-videos section when it resolved,
     * otherwise the origin section.
     */
    private var activeSection: Section? = null
    private var feedItem: FeedItem? = null
    /**
     * Falls back to "unknown" when the extra is missing; every usage event here copies it into
     * nav_from.
     */
    private lateinit var navFrom: String
    /**
     * Built in onCreate right after setContentView; isPortraitVideo, both listeners and the
     * lifecycle methods read it, so none of them may run earlier.
     */
    private lateinit var videoComponent: VideoPlaybackController

    /**
     * Last percentage handed to onProgress, used to drop repeated identical updates; onNewIntent
     * resets it to 0.
     */
    private var playbackProgress: Float = 0f

    private val loadingView: FLBusyView by bindView(R.id.tv_video_loading)

    private val playerView: PlayerView by bindView(R.id.tv_video_playerView)

    private val playerControlView: TvPlayerControlView by bindView(R.id.tv_video_player_control_view)

    private val titleViewFullscreen: TextView by bindView(R.id.tv_video_fullscreen_title)

    private val backButton: View by bindView(R.id.tv_video_back_button)

    /**
     * applyLayoutConstraints rewrites its referenced ids, so it holds only the back button under
     * the regular layout and the back button plus title under the fullscreen set.
     */
    internal val backTitleGroup: Group by bindView(R.id.tv_video_back_title_group)

    private val feedContainer: ViewGroup by bindView(R.id.tv_video_feed_container)

    /**
     * True from 100% progress until playback resumes; while set, controllerListener reports the
     * duration as the current position so the control shows the end.
     */
    private var playbackCompleted: Boolean = false

    /**
     * Each flag means the orientation listener must first see the device in the matching position
     * before it may return to the user orientation; forcedLandscape accompanies a SENSOR_PORTRAIT
     * request and forcedPortrait a SENSOR_LANDSCAPE request.
     */
    private var forcedLandscape = false
    private var forcedPortrait = false
    /**
     * Lets onConfigurationChanged relayout only when the orientation value actually changed,
     * ignoring other configuration changes.
     */
    private var lastOrientation: Int = Configuration.ORIENTATION_UNDEFINED
    /**
     * Set by enterFullscreen, cleared by exitFullscreen and after every orientation change; it
     * changes the layout only for a portrait video on a tall display.
     */
    private var fullscreenTapped = false
    private var orientationListener: OrientationEventListener? = null

    /**
     * Receives callbacks from videoComponent after loadPrerollAd binds it, and turns them into
     * control updates, screen-on flags, shared ad state and usage events.
     */
    private val playbackListener: VideoPlaybackController.PlaybackListener =
        object : VideoPlaybackController.PlaybackListener {
            override fun onBufferingComplete() {

            }
            // Repeated equal percentages are ignored, so each distinct value is handled once;
            // completion is detected only when the value equals exactly 100f.
            override fun onProgress(durationMs: Long, percentage: Float) {
                if (percentage != playbackProgress) {
                    playbackProgress = percentage

                    if (percentage == 100f) {
                        playbackCompleted = true
                        playerControlView.onPlaybackComplete()
                    }

                    val feedItem = feedItem ?: return
                    val originSection = originSection
                    val percent = percentage.toInt()
                    val quartileReported = quartileReported
                    val navFrom = navFrom
                    // percent / 25 stays within 0..4 after this range check, matching the five
                    // slots of quartileReported. For example, with quartile 0 already reported, a
                    // jump to 60% gives 2 downTo 0, so quartile 2 and then quartile 1 are
                    // reported, and the walk stops at 0.
                    if (percent !in 0..100) return
                    // Report the reached quartile and every earlier one that has not been reported yet
                    (percent / 25 downTo 0).takeWhile { !quartileReported[it] }.forEach { quartile ->
                        quartileReported[quartile] = true
                        val event = UsageEvents.buildItemEvent(
                            UsageEvent.EventCategory.item,
                            UsageEvent.EventAction.quartile,
                            originSection,
                            feedItem,
                            null,
                            -1
                        )
                        event[UsageEvent.CommonEventData.nav_from] = navFrom
                        // The quartile index picks the enum entry by position, so
                        // QuartileEventData entries are consumed in quartile order.
                        event[UsageEvent.CommonEventData.method] =
                            UsageEvent.QuartileEventData.entries[quartile]
                        event.submit(true)
                    }
                }
            }

            // Sends one playback event per session with time spent, furthest quartile, view count,
            // start method, tap count and preroll data; nothing is sent when no feed item was
            // resolved.
            override fun onSessionEnded(viewCount: Int, totalPlayTime: Long) {
                if (logger.isEnabled) {
                    Log.d(
                        if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                        "Video total play time $totalPlayTime ms"
                    )
                }
                val feedItem = feedItem ?: return
                val originSection = originSection
                // Index of the highest reported quartile; e.g. 3 becomes 75 in number_items below,
                // while -1 (nothing reported) stays -1.
                val lastTrue = quartileReported.indexOfLast { it }
                val startMethod = startMethod
                // 1 only when playNext or playPrevious started playback from this activity since
                // the last reset.
                val tapCount = if (userStartedPlayback) 1 else 0
                val prerollAdWatched = videoComponent.ended
                val navFrom = navFrom
                val reason = videoComponent.prerollReason
                val itemEvent = UsageEvents.buildItemEvent(
                    UsageEvent.EventCategory.item,
                    UsageEvent.EventAction.playback,
                    originSection,
                    feedItem,
                    null,
                    -1
                )
                itemEvent[UsageEvent.CommonEventData.nav_from] = navFrom
                itemEvent[UsageEvent.CommonEventData.time_spent] = totalPlayTime
                itemEvent[UsageEvent.CommonEventData.number_items] =
                    if (lastTrue >= 0 && lastTrue < 5) lastTrue * 25 else -1
                itemEvent[UsageEvent.CommonEventData.view_count] = viewCount
                if (startMethod != null) {
                    itemEvent[UsageEvent.CommonEventData.method] = startMethod
                }
                itemEvent[UsageEvent.CommonEventData.tap_count] =
                    tapCount
                itemEvent[UsageEvent.CommonEventData.preroll_ad] = prerollAdWatched
                // startMethod and the preroll reason share the method key, so when both are
                // non-null the reason is the value submitted.
                if (reason != null) {
                    itemEvent[UsageEvent.CommonEventData.method] = reason
                }
                itemEvent.submit(true)
            }

            // Stores hasAdPreroll in the shared PrerollAdManager.isShown, which loadPrerollAd
            // checks when the next video is loaded.
            override fun onEvent(
                event: AdEvent,
                hasAdPreroll: Boolean,
            ) {
                PrerollAdManager.isShown = hasAdPreroll

                // Verbose logging
                val type = event.type
                // AD_PROGRESS is left out of the logging because IMA sends it continually while an
                // ad plays.
                if (type != AdEventType.AD_PROGRESS) {
                    val adLogger = PrerollAdManager.logger
                    if (adLogger.isEnabled) {
                        Log.d(
                            if (adLogger === Logger.main) Logger.TAG else "${Logger.TAG}: ${adLogger.name}",
                            "ad event: ${type.name}"
                        )
                    }
                    val data = event.adData
                    if (data != null && adLogger.isEnabled) {
                        Log.d(
                            if (adLogger === Logger.main) Logger.TAG else "${Logger.TAG}: ${adLogger.name}",
                            "ad event log: $data"
                        )
                    }
                }

                // STARTED stamps the time used by the frequency cap in loadPrerollAd and sets
                // isLoading, which moves later decisions past the first_video branch.
                if (type == AdEventType.STARTED) {
                    PrerollAdManager.lastLoadMillis = System.currentTimeMillis()
                    PrerollAdManager.isLoading = true
                }
            }

            // The argument is treated as the playing state: the screen is kept on only while
            // playing, and the controls' auto-hide timer is restarted.
            override fun onMutedChanged(isPlaying: Boolean) {
                playerControlView.updatePlayPauseButton(isPlaying)

                if (isPlaying) {
                    // Leaving the completed state makes currentPosition report the real player
                    // position again.
                    playbackCompleted = false
                    playerControlView.updateControlsTimeout()
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }

    /**
     * One slot for each of 0, 25, 50, 75 and 100 percent; onNewIntent replaces it with a fresh
     * array for the next video.
     */
    private var quartileReported = BooleanArray(5)
    private var userStartedPlayback = false
    /**
     * Copied from the intent in handleIntent and reported as the method of the playback event.
     */
    private var startMethod: String? = null

    /* We use this variable to keep track of whether or not we've received the preroll ad decision. This allows us to
     * delay playback of the video until we know if we should interrupt it with an ad.
     */
    private var prerollAdPending = false

    /**
     * Chooses between the watch-view and fullscreen constraint sets and retargets backTitleGroup.
     * Because isLandscapeRotation is true on a tall display, a wide display always gets the
     * fullscreen set, and a tall one gets it only for a tapped portrait video.
     */
    fun applyLayoutConstraints() {
        val constraintLayout: ConstraintLayout = findViewById(R.id.tv_video_main)
        val isLandscape = isLandscapeRotation()
        // Keep the regular layout unless a portrait video was put in fullscreen
        if (isLandscape && (!isPortraitVideo() || !fullscreenTapped)) {
            // switch back to the regular layout
            val watchViewConstraints = ConstraintSet()
            watchViewConstraints.clone(this, R.layout.tv_video_watch_view)
            watchViewConstraints.applyTo(constraintLayout)
            backTitleGroup.referencedIds = intArrayOf(R.id.tv_video_back_button)
        } else {
            // apply fullscreen constraints
            val constraintSet = ConstraintSet()
            constraintSet.clone(this, R.layout.tv_video_fullscreen_constraint_set)
            constraintSet.applyTo(constraintLayout)
            backTitleGroup.referencedIds = intArrayOf(R.id.tv_video_fullscreen_title, R.id.tv_video_back_button)
        }
    }

    private val controllerListener = object: TvPlayerControlView.MediaPlayerController {
        // Falls back to a fixed negative constant when no player exists.
        override val duration: Long
            get() = videoComponent.player?.duration ?: -9223372036854775807L

        // Pins the position to the duration after completion so the control's progress stays at
        // the end.
        override val currentPosition: Long
            get() = if (playbackCompleted) {
                videoComponent.player?.duration ?: -9223372036854775807L
            } else {
                videoComponent.player?.currentPosition ?: -9223372036854775807L
            }

        // May return a non-video item; hasNext is the check that requires a videoUrl.
        override val nextItem: FeedItem?
            get() = feedItem?.let { activeSection?.nextItem(it) }

        // Mirrors the condition under which applyLayoutConstraints applies the fullscreen
        // constraint set.
        override val isFullscreen: Boolean
            get() = !isLandscapeRotation() || (isPortraitVideo() && fullscreenTapped)

        override fun hasCurrentItem(): Boolean {
            return feedItem?.isVideo == true && activeSection != null
        }

        override fun hasNext(): Boolean {
            // True only when a neighbouring item exists and has a videoUrl; false when the section
            // or current item is missing.
            return activeSection?.let { section -> feedItem?.let { item -> section.nextItem(item)?.videoUrl != null } } ?: false
        }

        override fun hasPrevious(): Boolean {
            return activeSection?.let { section -> feedItem?.let { item -> section.previousItem(item)?.videoUrl != null } } ?: false
        }

        // A portrait video on a tall display only relayouts. Otherwise a sensor orientation is
        // requested, which triggers onConfigurationChanged, and the matching forced flag tells the
        // orientation listener to wait for the device to reach that position.
        override fun enterFullscreen() {
            fullscreenTapped = true

            if (isPortraitVideo()) {
                if (isLandscapeRotation()) {
                    applyLayoutConstraints()
                } else {
                    forcedLandscape = true
                    forcedPortrait = false
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            } else {
                forcedLandscape = false
                forcedPortrait = true
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }

        override fun togglePlayback() {
            Util.handlePlayPauseButtonAction(videoComponent.player, true)
        }

        // Does nothing without an active section, a current item or a next item;
        // userStartedPlayback is set first so the playback event records a tap.
        override fun playNext(startMethod: UsageEvent.PlaybackStartMethodData) {
            val section = activeSection ?: return
            val feedItem = feedItem ?: return
            userStartedPlayback = true
            section.nextItem(feedItem)?.let {
                VideoIntents.startVideoWithDefaults(
                    this@TvVideoActivity,
                    originSection?.tocSection?.remoteid,
                    moreVideosSection?.tocSection?.remoteid,
                    it,
                    "media_player",
                    true,
                    startMethod.name,
                    16
                )
            }
        }

        override fun playPrevious(startMethod: UsageEvent.PlaybackStartMethodData) {
            val feedItem = feedItem ?: return
            val section = activeSection ?: return
            userStartedPlayback = true
            section.previousItem(feedItem)?.let {
                VideoIntents.startVideoWithDefaults(
                    this@TvVideoActivity,
                    originSection?.tocSection?.remoteid,
                    moreVideosSection?.tocSection?.remoteid,
                    it,
                    "media_player",
                    true,
                    startMethod.name,
                    16
                )
            }
        }

        // On a tall display only a portrait video needs a relayout; on a wide display
        // SENSOR_PORTRAIT is requested, which rotates back to the regular layout.
        override fun exitFullscreen() {
            fullscreenTapped = false
            if (isLandscapeRotation()) {
                if (isPortraitVideo()) {
                    applyLayoutConstraints()
                }
            } else {
                forcedLandscape = true
                forcedPortrait = false
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // On an orientation change, relayout and untap the fullscreen button
        if (lastOrientation != newConfig.orientation) {
            // Relayout runs before fullscreenTapped is cleared, so a rotation that enterFullscreen
            // requested is still laid out as fullscreen.
            applyLayoutConstraints()
            fullscreenTapped = false
            lastOrientation = newConfig.orientation
        }

        super.onConfigurationChanged(newConfig)
    }

    /**
     * Order matters: content view before the controller, which takes the bound views; the
     * controller before applyLayoutConstraints, which reads the video size; handleIntent before
     * loadPrerollAd, which needs videoUrl and feedItem.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (logger.isEnabled) {
            Log.d(
                if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                "TvVideoActivity onCreate"
            )
        }
        super.onCreate(savedInstanceState)
        backEnabled = false
        // instead of having the default Android title bar, just show nothing (it is hidden by full screen player)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // This layout is able to switch between landscape and portrait programmatically. both orientations share the same layout file
        val intent = intent ?: return
        setContentView(R.layout.tv_video_watch_view)

        videoComponent = VideoPlaybackController(
            playerView = playerView,
            loadingView = loadingView,
            controlView = playerControlView
        )
        this.applyLayoutConstraints()
        handleIntent(intent)
        loadingView.indeterminateDrawable.setColorFilter(ColorUtil.colorFilter(-1))
        playerControlView.mediaPlayerController = controllerListener

        // Create the presenter for the more videos feed
        val originSection = originSection
        if (originSection != null) {
            val presenter =
                MoreVideosController(
                    this,
                    originSection,
                    moreVideosSection,
                    feedItem
                )
            // Repopulates the more-videos list on the main thread each time the section reports a
            // finished update.
            val events = presenter.section.updates.subject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { if (it is Section.Update.Finished) presenter.populateMoreVideos() }
            val recyclerView = presenter.videoRecycler
            val observer = LoggingObserver<Any>()
            LifecycleBinder.bindToView(events, recyclerView).subscribe(observer)
            // Kept on the presenter so onDestroy can dispose the subscription.
            presenter.pendingResult = observer
            presenter.loadOrRefresh()
            feedContainer.addView(recyclerView)
            this.feedPresenter = presenter
        }

        backButton.setOnClickListener(OnClickDispatcher(this, 2))
        // Every touch is consumed, and the controls are shown on finger up.
        playerView.setOnTouchListener { _, event -> if (event.action == MotionEvent.ACTION_UP) playerControlView.show(); true }
        playerControlView.showHideCallback = { FlipEventHandler(this, 1).invoke(it) }

        // Runs only when system auto-rotate is on and a sensor orientation was requested.
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // If forced into an orientation, don't change orientation until the sensor reports that orientation
                if (Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1 && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_USER) {
                    // A reading within 5 degrees of 0 or 180 (e.g. 178) counts as upright, and one
                    // near 90 or 270 (e.g. 93) as sideways. Each forced flag is cleared the first
                    // time the device is seen in its matching position, and with neither flag set
                    // the next such reading restores the user orientation.
                    when {
                        abs(orientation) < 5 || abs(orientation - 180) < 5 -> {
                            if (forcedLandscape) {
                                forcedLandscape = false
                            } else if (!forcedPortrait) {
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                            }
                        }
                        abs(orientation - 90) < 5 || abs(orientation - 270) < 5 -> {
                            if (forcedPortrait) {
                                forcedPortrait = false
                            } else if (!forcedLandscape) {
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                            }
                        }
                    }
                }
            }
        }.apply { enable() }

        // Runs last because it reads videoUrl, originSection and feedItem set by handleIntent.
        loadPrerollAd()
    }

    private fun handleIntent(intent: Intent) {
        // Throws IllegalArgumentException when the URL extra is absent.
        videoUrl = requireNotNull(intent.getStringExtra("extra_video_url"))
        videoMimeType = intent.getStringExtra("extra_video_mime_type")

        // Populate the feed item
        val originSectionId = intent.getStringExtra("extra_origin_section_id")
        originSection = originSectionId?.let { FlipboardManager.instance.currentUser.findSection(it) }
        val moreVideosSectionId = intent.getStringExtra("extra_more_videos_section_id")
        moreVideosSection = moreVideosSectionId?.let { FlipboardManager.instance.currentUser.findSection(it) }
        activeSection = moreVideosSection ?: originSection
        val feedItemId = intent.getStringExtra("extra_feed_item_id")
        val feedItemSocialId = intent.getStringExtra("extra_feed_item_social_id")
        // Lookup order: more-videos section, origin section, then the cache key made from the
        // origin id, item id and social id with nulls dropped, e.g. no origin, "a", "b" gives
        // "a|b". An activity item is replaced by the item it refers to.
        feedItem = (moreVideosSection?.getItem(feedItemId)
            ?: originSection?.getItem(feedItemId)
            ?: feedItemId?.let {
                val origin = originSection?.tocSection?.remoteid
                FeedItemCache.cache.get(listOfNotNull(origin, feedItemId, feedItemSocialId).joinToString("|"))
            })?.let {
            if (it.isActivityItem) {
                it.refersTo
            } else {
                it
            }
        }
        // Populate other intent vars
        navFrom = intent.getStringExtra("extra_nav_from") ?: "unknown"
        startMethod = intent.getStringExtra("extra_start_method")

        // Log the opened item and show its title
        val feedItem = feedItem ?: return
        // Viewing is logged, history recorded and the title set only when a feed item resolved.
        UsageEvents.logViewItem(feedItem, originSection, navFrom, null, -1, false)
        ViewHistoryHelper.createAndInsertViewHistoryItem(feedItem)
        titleViewFullscreen.text = feedItem.strippedTitle
    }

    /**
     * Works out an ActivityInfo orientation from the rotation and whether the current size matches
     * a tall natural screen, then returns true only for the portrait results. E.g. rotation 0 with
     * 1080x1920 gives PORTRAIT (true), and rotation 90 with 1920x1080 gives LANDSCAPE (false), so
     * in effect it is true when the display is taller than it is wide.
     */
    fun isLandscapeRotation(): Boolean {
        val rotation = windowManager.defaultDisplay.rotation
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val orientation: Int
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
            orientation = when (rotation) {
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            orientation = when (rotation) {
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        return orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * True only when both dimensions are positive and width / height is below 1, e.g. 720x1280
     * gives 0.5625; an unknown size of 0 gives false.
     */
    fun isPortraitVideo(): Boolean {
        var result = false
        val width = videoComponent.videoWidth
        val height = videoComponent.videoHeight
        val ratio = if (width > 0 && height > 0) 1f * width / height else 0f
        if (ratio > 0F) {
            val ratioWidth = if (width > 0 && height > 0) 1f * width / height else 0f
            if (ratioWidth < 1) {
                result = true
            }
        }
        return result
    }

    /**
     * Time is the accumulated activeTime plus the current resumed stretch, e.g. 30000 ms plus a
     * resume 10 s ago gives 40000 ms; nothing is posted without an origin section.
     */
    private fun submitSectionViewTime() {
        val curSection = originSection ?: return
        var time = activeTime
        if (resumeTime > 0) {
            time += System.currentTimeMillis() - resumeTime
        }
        AppEventBus.events.subject.onNext(SectionTimeSpentEvent(curSection.tocSection.remoteid, time))
    }

    /**
     * Binds the player first, then either starts an asynchronous ad decision or sets no-ad state
     * directly.
     */
    private fun loadPrerollAd() {
        videoComponent.bind(videoUrl, videoMimeType, playbackListener)

        // If pre-roll ad has already been shown and the user has moved to a different video, we still need to show a
        // pre-roll ad. This is a special case where we guarantee the ad.
        if (PrerollAdManager.isShown) {
            // Clearing isLoading sends this decision to the first_video branch, unless an earlier
            // check in the chain skips it.
            PrerollAdManager.isShown = false
            PrerollAdManager.isLoading = false
            val adLogger = PrerollAdManager.logger
            if (adLogger.isEnabled) {
                Log.d(
                    if (adLogger === Logger.main) Logger.TAG else "${Logger.TAG}: ${adLogger.name}",
                    "video changed while playing ad, next video will have guaranteed ad"
                )
            }
        }

        // Try to determine if we can/need to load an ad
        val curSection = originSection
        val curTargetItem = feedItem
        // A decision is requested only for an item in an origin section that permits prerolls;
        // otherwise the else branch records invalid_feed_item.
        if (curSection != null && curTargetItem != null && curTargetItem.adPreRollOk) {
            // Start fetching decision (async)
            prerollAdPending = true
            // PrerollAdManager state is shared, so the foreground logging subscription is set up
            // only while isEnabled is still false.
            if (!PrerollAdManager.isEnabled) {
                ActivityLifecycleTracker.instance.events
                    .doOnNext(AppForegroundLogger.instance::accept)
                    .subscribe()
                PrerollAdManager.isEnabled = true
            }
            val adLogger = PrerollAdManager.logger
            val adTag = if (adLogger === Logger.main) Logger.TAG else "${Logger.TAG}: ${adLogger.name}"
            // Whole seconds since the last ad started, using integer division, e.g. 90500 ms gives
            // 90.
            val elapsedSeconds = (System.currentTimeMillis() - PrerollAdManager.lastLoadMillis) / 1000L
            val shouldLoad: Boolean
            val decision: PrerollResult
            // Checks run in order, and the first match sets the reason: fetch in progress, app
            // version, short duration, first video, frequency cap, then a random roll.
            if (PrerollAdManager.currentFetch != null) {
                if (adLogger.isEnabled) {
                    Log.d(adTag, "[tryToLoadAd] skip, another pre-roll video ad fetch is already in progress")
                }
                decision = PrerollResult(UsageEvent.PrerollReason.pre_roll_fetch_in_progress)
                shouldLoad = false
            } else if (!AdHelper.isVersionAtMost(ConfigLoader.getConfig().PrerollVideoMinAppVersion, false)) {
                if (adLogger.isEnabled) {
                    Log.d(
                        adTag,
                        "[tryToLoadAd] pre-roll video ads not enabled for current app version: 4.3.57 (requires " +
                            ConfigLoader.getConfig().PrerollVideoMinAppVersion + ")"
                    )
                }
                decision = PrerollResult(UsageEvent.PrerollReason.incompatible_app_version)
                shouldLoad = false
            } else if (curTargetItem.duration > 0L && curTargetItem.duration < ConfigLoader.getConfig().PrerollVideoAdMinContentDuration) {
                if (adLogger.isEnabled) {
                    Log.d(
                        adTag,
                        "[tryToLoadAd] skip since video duration is under given threshold of " +
                            ConfigLoader.getConfig().PrerollVideoAdMinContentDuration
                    )
                }
                decision = PrerollResult(UsageEvent.PrerollReason.duration_threshold)
                shouldLoad = false
            } else if (!PrerollAdManager.isLoading) {
                if (adLogger.isEnabled) {
                    Log.d(adTag, "[tryToLoadAd] fetching pre-roll video ad, first attempt after opening/foregrounding app")
                }
                decision = PrerollResult(UsageEvent.PrerollReason.first_video)
                shouldLoad = true
            } else if (elapsedSeconds < ConfigLoader.getConfig().PrerollVideoAdPacingMinSecondsBetweenAds) {
                if (adLogger.isEnabled) {
                    val minSeconds = ConfigLoader.getConfig().PrerollVideoAdPacingMinSecondsBetweenAds
                    Log.d(
                        adTag,
                        "[tryToLoadAd] skip due to frequency cap, elapsed seconds since last ad: $elapsedSeconds (requires >= $minSeconds)"
                    )
                }
                decision = PrerollResult(UsageEvent.PrerollReason.frequency_cap)
                shouldLoad = false
            } else {
                // A roll from 1..100 loads an ad when it is at or below the configured percent,
                // e.g. with 30, a roll of 30 gives show_ad and 42 gives dont_show_ad.
                val roll = (1..100).random()
                if (roll > ConfigLoader.getConfig().PrerollVideoAdPacingPercentToCallAd) {
                    if (adLogger.isEnabled) {
                        Log.d(
                            adTag,
                            "[tryToLoadAd] lucky! no ad! rolled a $roll (requires <= " +
                                ConfigLoader.getConfig().PrerollVideoAdPacingPercentToCallAd + " to load ad)"
                        )
                    }
                    decision = PrerollResult(UsageEvent.PrerollReason.dont_show_ad)
                    shouldLoad = false
                } else {
                    if (adLogger.isEnabled) {
                        Log.d(
                            adTag,
                            "[tryToLoadAd] fetching pre-roll video ad, rolled a $roll (requires <= " +
                                ConfigLoader.getConfig().PrerollVideoAdPacingPercentToCallAd + " to load ad)"
                        )
                    }
                    decision = PrerollResult(UsageEvent.PrerollReason.show_ad)
                    shouldLoad = true
                }
            }
            // Even when shouldLoad is false the loader yields a result, so the reason always
            // reaches videoComponent on the main thread.
            Observable.fromCallable(PrerollAdLoader(shouldLoad, curTargetItem, curSection, decision))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(object : CheckedConsumer<PrerollResult> {
                        override fun accept(result: PrerollResult) {
                            val component = videoComponent
                            component.adTagUri = result.adTagUri
                            component.prerollReason = result.reason
                            // Prepares here only if the decision was still pending and the
                            // activity is at least started; otherwise onResume prepares once
                            // pending is false.
                            if (prerollAdPending) {
                                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) component.prepare()
                                prerollAdPending = false
                            }
                        }
                    }).subscribeQuietly()
        } else {
            // No ad for this item
            val reason = UsageEvent.PrerollReason.invalid_feed_item
            val component = videoComponent
            component.adTagUri = null
            component.prerollReason = reason
            if (prerollAdPending) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) component.prepare()
                prerollAdPending = false
            }
        }
    }

    /**
     * Reports the current item's viewed time with navFrom; nothing is sent without a feed item.
     */
    private fun submitItemViewTime() {
        val curItem = feedItem ?: return
        var time = activeTime
        if (resumeTime > 0) {
            time += System.currentTimeMillis() - resumeTime
        }
        if (logger.isEnabled) {
            Log.d(
                if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                "VideoActivity item viewed time spent: $time "
            )
        }
        UsageEvents.logItemViewedDefault(curItem, originSection, false, 1, activeTime, navFrom, false, 1792)
    }

    override fun finish() {
        if (logger.isEnabled) {
            Log.d(
                if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                "TvVideoActivity finish"
            )
        }
        super.finish()
        // Section time is reported after the activity is marked finishing.
        submitSectionViewTime()
    }

    override fun onDestroy() {
        if (logger.isEnabled) {
            Log.d(
                if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                "TvVideoActivity onDestroy"
            )
        }
        super.onDestroy()
        // Player release, listener disable and feed disposal come before the final item report.
        videoComponent.release()
        orientationListener?.disable()
        feedPresenter?.pendingResult?.dispose()
        submitItemViewTime()
    }

    override fun onNewIntent(intent: Intent) {
        if (logger.isEnabled) {
            Log.d(
                if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                "TvVideoActivity onNewIntent"
            )
        }
        // Replaces the stored intent so getIntent returns the new video's extras for handleIntent.
        super.onNewIntent(getIntent())
        setIntent(intent)

        // Clear the old player state
        videoComponent.release()
        playbackCompleted = false
        videoComponent.clear()
        playbackProgress = 0f
        quartileReported = BooleanArray(5)
        userStartedPlayback = false
        // The old item and section are reported before handleIntent replaces feedItem and
        // originSection, so the time is credited to the previous video; activeTime is then zeroed
        // for the new one.
        submitItemViewTime()
        submitSectionViewTime()
        activeTime = 0

        // Start up player again
        handleIntent(getIntent())
        loadPrerollAd()

        // Restart recommended videos
        feedPresenter?.run {
            // The feed is pointed at the new item, reloaded and scrolled back to the top.
            currentItem = this@TvVideoActivity.feedItem
            loadOrRefresh()
            videoRecycler.scrollToPosition(0)
        }
    }

    override fun onPause() {
        if (logger.isEnabled) {
            Log.d(
                if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                "TvVideoActivity onPause"
            )
        }
        super.onPause()
        // Pausing and hiding the controls keeps playback from continuing in the background.
        videoComponent.pause(true)
        playerControlView.hide()
    }

    override fun onResume() {
        // Fullscreen window flags are applied before super.onResume on every resume.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (logger.isEnabled) {
            Log.d(
                if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                "TvVideoActivity onResume"
            )
        }
        super.onResume()
        // While an ad decision is pending, preparing is left to the decision callback so the ad
        // tag is set before playback starts.
        if (!prerollAdPending) {
            videoComponent.prepare()
        }
    }

    companion object
}
