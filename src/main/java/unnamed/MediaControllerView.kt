/*
 * Builds a video player's control overlay. The inflated controls start hidden; showControls
 * refreshes the buttons and fades the overlay in, and hideControls fades it out and stops polling.
 * While the overlay is shown, an Rx interval polls the player every 100 ms to move the seek bar
 * and time label, and a posted Runnable hides the overlay after 3 s without interaction. When a
 * next video exists and playback sits at its end, a second Rx countdown fills an up-next card and
 * calls playNext when it runs out, unless it was cancelled. bindListeners must run once to wire
 * the clicks and set the seek bar scale.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.pm.ActivityInfo
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import flipboard.activities.VideoActivity
import flipboard.core.R
import flipboard.gui.FLMediaView
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

class MediaControllerView(context: VideoActivity, val mediaPlayerController: PlaybackProvider) :
    ConstraintLayout(context) {
    private val playTimeView: TextView by bindView(R.id.media_controller_playtime)
    private val seekBar: SeekBar by bindView(R.id.media_controller_seek_bar)
    private val playButton: ImageView by bindView(R.id.media_controller_play)
    private val durationView: TextView by bindView(R.id.media_controller_duration)
    private val fullscreenButton: ImageView by bindView(R.id.media_controller_fullscreen)
    private val nextButton: ImageView by bindView(R.id.media_controller_next)
    private val previousButton: ImageView by bindView(R.id.media_controller_previous)
    private val manualNextGroup: View by bindView(R.id.media_controller_manual_next_group)
    private val autoNextVideoTitleView: TextView by bindView(R.id.media_controller_auto_next_video_title)
    private val autoNextVideoPublisher: TextView by bindView(R.id.media_controller_auto_next_video_publisher)
    private val autoNextVideoDuration: TextView by bindView(R.id.media_controller_auto_next_video_duration)
    private val autoNextVideoImageView: FLMediaView by bindView(R.id.media_controller_auto_next_video_image)
    private val autoNextCountDownView: TextView by bindView(R.id.media_controller_auto_next_countdown)
    private val autoNextCancelButton: View by bindView(R.id.media_controller_auto_next_cancel_button)
    private val autoNextGroup: View by bindView(R.id.media_controller_auto_next_group)
    private val autoNextButton: View by bindView(R.id.media_controller_auto_next_button)

    /**
     * Holds the 100 ms progress polling subscription from startProgressUpdates; it is disposed on
     * hide and on detach.
     */
    private var autoNextTimer: Disposable? = null
    /**
     * The running up-next countdown, or null when none is active.
     */
    private var countdownSubscription: LoggingObserver<Long>? = null
    /**
     * Set by cancel or hide, after which showControls skips the countdown; only the countdown's
     * own completion clears it.
     */
    private var countdownCancelled = false
    /**
     * Last orientation seen; it starts at 0 (ORIENTATION_UNDEFINED), so the first real orientation
     * always refreshes the icon.
     */
    private var orientation: Int = 0
    /**
     * Despite its name, this Runnable hides the controls; it is posted 3 s ahead and removed while
     * the user touches the seek bar.
     */
    private val progressUpdater = Runnable { hideControls() }
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Maps seek bar units to milliseconds: duration 120000 with progress 250 of max
                // 1000 gives 30000, shown as 00:30. The Long math keeps duration times progress
                // from overflowing Int for videos longer than about 35 minutes.
                val position = (mediaPlayerController.duration().toLong() * progress / seekBar.max).toInt()
                mediaPlayerController.activity.videoView.seekTo(position)
                playTimeView.text = formatTime(position)
            }
        }

        // The controls stay up while the user drags, and hide 3 s after the drag ends.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            removeCallbacks(progressUpdater)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            postDelayed(progressUpdater, 3000)
        }
    }

    /** The player screen the controls read positions from and ask for the next video. */
    interface PlaybackProvider {
        val activity: VideoActivity
        fun currentPosition(): Int
        fun duration(): Int
        fun hasNext(): Boolean
        fun playNext()
    }

    init {
        // Inflates the controls as children of this layout and keeps the overlay GONE until
        // showControls runs.
        LayoutInflater.from(context).inflate(R.layout.media_controller, this)
        setBackgroundResource(R.color.translucent_black_66)
        visibility = View.GONE
    }

    fun setNextGroupVisible(isVisible: Boolean) {
        // Exactly one of the up-next card and the manual next group is shown at a time.
        autoNextGroup.visibility = if (isVisible) View.VISIBLE else View.GONE
        manualNextGroup.visibility = if (!isVisible) View.VISIBLE else View.GONE
    }

    fun updateFullscreenIcon() {
        val parentActivity = mediaPlayerController.activity
        val orientation = parentActivity.orientation
        // Shows the exit icon when the current orientation matches the one isPortrait names, and
        // the enter-fullscreen icon otherwise.
        val iconRes = if (if (parentActivity.isPortrait) {
                orientation == Configuration.ORIENTATION_PORTRAIT
            } else {
                orientation == Configuration.ORIENTATION_LANDSCAPE
            }) R.drawable.ic_exit_fullscreen else R.drawable.ic_fullscreen
        fullscreenButton.setImageResource(iconRes)
    }

    fun updatePlayButton() {
        val mediaPlayerController = mediaPlayerController
        val iconRes = when {
            mediaPlayerController.activity.videoView.isPlaying -> R.drawable.ic_pause_player
            // Exact equality means playback reached its end, so replay is offered; any other
            // paused position offers play.
            mediaPlayerController.currentPosition() == mediaPlayerController.duration() -> R.drawable.ic_replay_player
            else -> R.drawable.ic_play_player
        }
        playButton.setImageResource(iconRes)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only a real change of orientation refreshes the icon, and the new value is remembered
        // for the next comparison.
        if (orientation != newConfig.orientation) {
            updateFullscreenIcon()
            orientation = newConfig.orientation
        }
    }

    override fun onDetachedFromWindow() {
        // Stops progress polling so it no longer touches views after detach.
        autoNextTimer?.let {
            it.dispose()
            autoNextTimer = null
        }
        super.onDetachedFromWindow()
    }

    fun hideControls() {
        // Hiding cancels any running countdown and marks it cancelled, so the next showControls
        // won't restart it.
        countdownSubscription?.let {
            it.dispose()
            countdownCancelled = true
            countdownSubscription = null
        }

        // Only a visible overlay is faded; the fade ends in INVISIBLE rather than GONE, so the
        // overlay keeps its layout space.
        if (visibility == View.VISIBLE) {
            try {
                autoNextTimer?.let {
                    it.dispose()
                    autoNextTimer = null
                }

                animate().alpha(0f).apply {
                    setInterpolator(DecelerateInterpolator())
                    setDuration(300)
                    setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animator: Animator) {
                            setVisibility(View.INVISIBLE)
                        }
                    })
                }
            } catch (e: IllegalArgumentException) {
                Log.w("video", "already removed")
            }
        }
    }

    fun showControls() {
        durationView.text = formatTime(mediaPlayerController.duration())
        updatePlayButton()
        val parentActivity = mediaPlayerController.activity
        // Previous and next are offered only for a video item in a section whose meta has
        // videoIcon set; otherwise both become transparent and inert.
        if (parentActivity.feedItem?.isVideo ?: false && parentActivity.section?.meta?.videoIcon == true) {
            previousButton.visibility = View.VISIBLE
            nextButton.visibility = View.VISIBLE
            val section = parentActivity.section
            val currentItem = parentActivity.feedItem
            if (section != null
                && currentItem != null
                && section.previousItem(currentItem)?.videoUrl != null
            ) {
                // Enabled only when the previous item has a video URL; a tap passes that item to
                // VideoIntents.startVideo.
                previousButton.alpha = 1.0f
                previousButton.setOnClickListener { section.previousItem(currentItem)?.let { VideoIntents.startVideo(parentActivity, parentActivity.sectionId, null, it, it.videoUrl, parentActivity.navFrom ?: "", true, null) } }
            } else {
                previousButton.alpha = 0.4f
                previousButton.setOnClickListener(null)
                // setOnClickListener marks the view clickable even when given null, so clickable
                // is turned off afterwards.
                previousButton.isClickable = false
            }
            if (mediaPlayerController.hasNext()) {
                nextButton.alpha = 1.0f
                nextButton.setOnClickListener { mediaPlayerController.playNext() }
            } else {
                nextButton.alpha = 0.4f
                nextButton.setOnClickListener(null)
                nextButton.isClickable = false
            }
        } else {
            previousButton.alpha = 0.0f
            previousButton.setOnClickListener(null)
            previousButton.isClickable = false
            nextButton.alpha = 0.0f
            nextButton.setOnClickListener(null)
            nextButton.isClickable = false
        }
        // This is true whenever a next item exists, not only at completion; it gates both filling
        // the up-next card and starting the countdown.
        val isCompleted = mediaPlayerController.hasNext()
        if (isCompleted) {
            val sectionVideo = parentActivity.section
            val feedItem = parentActivity.feedItem
            val sectionVideoToShow =
                if (sectionVideo == null || feedItem == null) {
                    null
                } else {
                    sectionVideo.nextItem(feedItem)
                }
            // Fills the up-next card from the section's next item; if there is none, the card
            // keeps its earlier content.
            sectionVideoToShow?.let { item ->
                autoNextVideoTitleView.setTextOrHide(item.strippedTitle)
                autoNextVideoPublisher.setTextOrHide(item.authorSectionLink?.title)
                autoNextVideoDuration.setTextOrHide(DateUtils.formatElapsedTime(item.duration).toString())
                val imageRequest = ImageLoader.with(context)
                imageRequest.load(item.availableImage)
                imageRequest.into(autoNextVideoImageView)
            }
        }


        // The countdown starts only at the exact end of playback, with a next item available and
        // no earlier cancel.
        if (!countdownCancelled && isCompleted && this.mediaPlayerController.currentPosition() == this.mediaPlayerController.duration()) {
            var seconds = ConfigLoader.getConfig().PlayerAutoPlayCountDownSeconds
            autoNextCountDownView.setText(
                this.context.getString(
                    R.string.up_next_countdown,
                    seconds
                )
            )

            // Disposing any earlier countdown keeps repeated showControls calls from running two
            // at once.
            countdownSubscription?.dispose()
            val observer = LoggingObserver<Long>()
            // intervalRange emits 0..seconds, the first at once and then one each second, so with
            // 5 seconds the label shows 5, 4, 3, 2, 1, 0 before completion.
            LifecycleBinder.bindToView(Observable.intervalRange(0, 1L + seconds, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()), this)
                .doOnNext {
                    autoNextCountDownView.text = context.getString(R.string.up_next_countdown, seconds - it) }
                .doOnComplete { countdownCancelled = false; countdownSubscription = null; setNextGroupVisible(false); mediaPlayerController.playNext() }
                .subscribe(observer)
            this.countdownSubscription = observer
            this.setNextGroupVisible(true)
        } else {
            this.setNextGroupVisible(false)
        }

        // Polling restarts on every show; the fade-in ends by marking the view VISIBLE, which is
        // the state hideControls checks.
        this.startProgressUpdates()
        this.animate().alpha(1.0f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@MediaControllerView.setVisibility(View.VISIBLE)
                }
            })

        // Any pending hide is dropped, and a new one is posted only when more than 3 s remain; at
        // 118000 of 120000 ms nothing is posted and the overlay stays up.
        val removeCallbacks = progressUpdater
        this.removeCallbacks(removeCallbacks)
        if (this.mediaPlayerController.duration() - this.mediaPlayerController.currentPosition() > 3000) {
            this.postDelayed(removeCallbacks, 3000)
        }
    }

    private fun updateProgress() {
        val mediaPlayerController = this.mediaPlayerController
        val parentActivity = mediaPlayerController.activity
        val position: Int
        // Updates only while playing and when the buffer percentage has reached the played
        // percentage. For example, 30000 of 120000 ms is 25%; with 40% buffered the bar moves to
        // 250 of 1000 and the secondary bar to 400.
        if (parentActivity.videoView.isPlaying) {
            val currentPosition = mediaPlayerController.currentPosition()
            val duration = mediaPlayerController.duration()
            if (parentActivity.videoView.bufferPercentage >= currentPosition * 100 / duration) {
                if (duration > 0) {
                    position = (this.seekBar.max.toLong() * currentPosition / duration).toInt()
                    this.seekBar.setProgress(position)
                }

                this.seekBar.secondaryProgress =
                    parentActivity.videoView.bufferPercentage * this.seekBar.max / 100
                this.playTimeView.text = formatTime(currentPosition)
            }
        }
    }

    fun bindListeners() {
        playButton.setOnClickListener {
            val activity = mediaPlayerController.activity
            if (activity.videoView.isPlaying) {
                activity.videoView.pause()
            } else {
                // Clears the activity's completed flag before playback starts again.
                activity.completed = false
                activity.videoView.start()
            }
            updatePlayButton()
        }
        seekBar.setOnSeekBarChangeListener(this.seekBarListener)
        // Sets the 1000-unit scale that the seek listener and updateProgress divide by; the
        // SeekBar default is 100.
        this.seekBar.max = 1000
        // The forced orientation holds until the device is turned to it; see the activity's
        // orientation listener.
        this.fullscreenButton.setOnClickListener {
            val activity = mediaPlayerController.activity
            if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.ignoreLandscapeOrientation = true
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                activity.ignorePortraitOrientation = true
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
        // Cancel stops the countdown, sets the flag that keeps showControls from restarting it,
        // and shows the manual next group.
        this.autoNextCancelButton.setOnClickListener {
            countdownSubscription?.dispose()
            countdownSubscription = null
            countdownCancelled = true
            setNextGroupVisible(false)
        }
        this.autoNextButton.setOnClickListener {
            // Skipping ahead ends the countdown without setting the cancel flag and plays the next
            // video at once.
            countdownSubscription?.dispose()
            countdownSubscription = null
            mediaPlayerController.playNext()
        }
    }

    fun startProgressUpdates() {
        this.autoNextTimer?.dispose()
        // 1e2.toLong() is 100 ms; ticks dropped under backpressure just skip an update, and
        // updateProgress runs on the main thread. The previous timer is disposed first, so only
        // one poller runs.
        this.autoNextTimer =
            Flowable.interval(1e2.toLong(), TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateProgress() }
    }

    companion object {
        @JvmStatic
        fun formatTime(timeMs: Int): String {
            // Truncates to whole seconds: 3725000 ms gives 1:02:05, while 65000 ms gives 01:05
            // because hours appear only when nonzero. Digits follow the default locale.
            val totalSeconds = timeMs / 1000
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600

            return if (hours > 0) {
                Formatter(StringBuilder(), Locale.getDefault()).format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString()
            } else {
                Formatter(StringBuilder(), Locale.getDefault()).format("%02d:%02d", minutes, seconds).toString()
            }
        }
    }
}
