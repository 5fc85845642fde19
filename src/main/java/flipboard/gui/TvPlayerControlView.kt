/*
 * Drives a media3 control overlay for video playback through a MediaPlayerController, which must
 * be set before the controls are shown or clicked. show refreshes the fullscreen icon and the
 * previous/next buttons and fills a preview of the next item. When playback rests at its end with
 * a next item queued, show also starts a countdown in seconds that then calls playNext, while hide
 * cancels any countdown before hiding. countdownSubscription and countdownFinished are the state
 * shared by show, hide and the cancel button, and showHideCallback reports each show and hide to
 * the owner.
 */
package flipboard.gui

import unnamed.LoggingObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.bindView
import unnamed.setTextOrHide
import android.content.Context
import android.content.res.Configuration
import android.text.format.DateUtils
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerControlView
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.toolbox.usage.UsageEvent
import unnamed.ConfigLoader
import unnamed.ImageLoader
import unnamed.LifecycleBinder
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import unnamed.OnClickDispatcher2

class TvPlayerControlView(context: Context, attrs: AttributeSet) : PlayerControlView(context, attrs) {
    private val playPauseButton: ImageView by bindView(R.id.tv_player_control_play_pause)
    private val fullscreenButton: ImageView by bindView(R.id.tv_player_control_fullscreen)
    private val nextButton: ImageView by bindView(R.id.tv_player_control_next)
    private val previousButton: ImageView by bindView(R.id.tv_player_control_previous)
    private val manualNextGroup: View by bindView(R.id.tv_player_control_manual_next_group)
    private val autoNextVideoTitleView: TextView by bindView(R.id.tv_player_control_auto_next_video_title)
    private val autoNextVideoPublisher: TextView by bindView(R.id.tv_player_control_auto_next_video_publisher)
    private val autoNextVideoDuration: TextView by bindView(R.id.tv_player_control_auto_next_video_duration)
    private val autoNextVideoImageView: FLMediaView by bindView(R.id.tv_player_control_auto_next_video_image)
    private val autoNextCountDownView: TextView by bindView(R.id.tv_player_control_auto_next_countdown)
    private val autoNextCancelButton: View by bindView(R.id.tv_player_control_auto_next_cancel_button)
    private val autoNextGroup: View by bindView(R.id.tv_player_control_auto_next_group)
    private val autoNextButton: View by bindView(R.id.tv_player_control_auto_next_button)

    private var orientation: Int = 0

    /**
     * Holds the running countdown. hide, the cancel button and a new countdown dispose it, and the
     * completion handler clears it.
     */
    @JvmField var countdownSubscription: LoggingObserver<Long>? = null
    /**
     * Stops show from starting a countdown. It is set on cancel or hide and cleared only when a
     * countdown completes.
     */
    @JvmField var countdownFinished: Boolean = false
    /**
     * Must be assigned before the first show or any click, since both read it directly.
     */
    lateinit var mediaPlayerController: MediaPlayerController

    var showHideCallback: ((Boolean) -> Unit)? = null

    init {
        fullscreenButton.setOnClickListener {
            if (mediaPlayerController.isFullscreen) mediaPlayerController.exitFullscreen() else mediaPlayerController.enterFullscreen()
        }
        playPauseButton.setOnClickListener { mediaPlayerController.togglePlayback() }
        // Cancelling marks the countdown finished, so later show calls at the end of playback do
        // not restart it.
        autoNextCancelButton.setOnClickListener {
            countdownSubscription?.dispose()
            countdownSubscription = null
            countdownFinished = true
            setAutoNextVisible(false)
        }
        autoNextButton.setOnClickListener(OnClickDispatcher2(this, 2))
    }

    fun setAutoNextVisible(visible: Boolean) {
        // Animates the swap between the auto-next panel and the manual navigation group, and
        // exactly one of the two is visible afterwards.
        TransitionManager.beginDelayedTransition(this)
        autoNextGroup.visibility = if (visible) View.VISIBLE else View.GONE
        manualNextGroup.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun updateFullscreenButton() {
        fullscreenButton.setImageResource(if (mediaPlayerController.isFullscreen) R.drawable.ic_exit_fullscreen else R.drawable.ic_fullscreen)
        fullscreenButton.visibility = View.VISIBLE
    }

    fun updatePlayPauseButton(isPlaying: Boolean) {
        playPauseButton.setImageResource(when {
            // A position equal to the duration means playback is at its end, which shows the
            // replay icon even if isPlaying is true.
            mediaPlayerController.duration == mediaPlayerController.currentPosition -> R.drawable.ic_replay_player
            isPlaying -> R.drawable.ic_pause_player
            else -> R.drawable.ic_play_player
        })
    }

    fun updateControlsTimeout() {
        // Example: a duration of 60000 and a position of 58000 leave 2000, so the timeout becomes
        // -1. That non-positive value keeps the controls visible, for instance while the
        // end-of-playback countdown runs.
        if (mediaPlayerController.duration - mediaPlayerController.currentPosition > 3000) {
            showTimeoutMs = 3000
        } else {
            showTimeoutMs = -1
        }
    }

    /** At the end of playback the controls are shown, which starts the auto-next countdown. */
    fun onPlaybackComplete() {
        show()
    }

    override fun hide() {
        TransitionManager.beginDelayedTransition(this)

        val countdownSubscription = countdownSubscription
        if (countdownSubscription != null) {
            countdownSubscription.dispose()
            // A hide during a countdown counts as cancelling it, so the next video is not played
            // automatically.
            countdownFinished = true
            this.countdownSubscription = null
        }

        super.hide()

        showHideCallback?.invoke(false)
    }

    override fun show() {
        TransitionManager.beginDelayedTransition(this)

        // Update button states
        updateFullscreenButton()

        val hasCurrentItem = mediaPlayerController.hasCurrentItem()
        // With a current item, unavailable neighbours are dimmed to 0.4 alpha. Without one, both
        // buttons become fully transparent but stay VISIBLE.
        if (hasCurrentItem) {
            previousButton.visibility = View.VISIBLE
            nextButton.visibility = View.VISIBLE

            if (mediaPlayerController.hasPrevious()) {
                previousButton.alpha = 1f
                previousButton.setOnClickListener { mediaPlayerController.playPrevious(UsageEvent.PlaybackStartMethodData.manual_previous) }
            } else {
                previousButton.alpha = 0.4f
                previousButton.setOnClickListener(null)
                // setOnClickListener makes a view clickable even when given null, so clickability
                // is switched off afterwards.
                previousButton.isClickable = false
            }

            if (mediaPlayerController.hasNext()) {
                nextButton.alpha = 1f
                nextButton.setOnClickListener { mediaPlayerController.playNext(UsageEvent.PlaybackStartMethodData.manual_next) }
            } else {
                nextButton.alpha = 0.4f
                nextButton.setOnClickListener(null)
                nextButton.isClickable = false
            }
        } else {
            previousButton.alpha = 0f
            previousButton.setOnClickListener(null)
            previousButton.isClickable = false
            nextButton.alpha = 0f
            nextButton.setOnClickListener(null)
            nextButton.isClickable = false
        }


        // Update next video info and auto-play countdown
        val hasNext = mediaPlayerController.hasNext()
        if (hasNext) {
            val nextItem = mediaPlayerController.nextItem
            if (nextItem != null) {
                // If nextItem is null, the preview views keep whatever they showed before.
                autoNextVideoTitleView.setTextOrHide(nextItem.strippedTitle)
                autoNextVideoPublisher.setTextOrHide(nextItem.authorSectionLink?.title)
                // formatElapsedTime reads its argument as seconds, so 125 gives 02:05.
                autoNextVideoDuration.setTextOrHide(DateUtils.formatElapsedTime(nextItem.duration).toString())

                val imageRequest = ImageLoader.with(context)
                imageRequest.load(nextItem.availableImage)
                imageRequest.into(autoNextVideoImageView)
            }
        }

        // A countdown starts only when playback sits exactly at its end, a next item exists, and
        // no earlier countdown was cancelled or interrupted by hide.
        if (!countdownFinished && hasNext && mediaPlayerController.currentPosition == mediaPlayerController.duration) {
            // Disposes any countdown still running, so repeated show calls never run two at once.
            countdownSubscription?.dispose()
            val autoPlayCountDownSeconds = ConfigLoader.getConfig().PlayerAutoPlayCountDownSeconds.toLong()
            // Shows the full count right away, since the first emission reaches the view only
            // after a hop to the main thread.
            autoNextCountDownView.text = context.getString(R.string.up_next_countdown, autoPlayCountDownSeconds)

            // Emits 0 through n at one-second intervals starting immediately, and doOnNext shows n
            // minus the value. With n = 5 the text reads 5, 4, 3, 2, 1, 0, and completion fires
            // about five seconds in.
            val countdown = LifecycleBinder.bindToView(
                    Observable.intervalRange(0, autoPlayCountDownSeconds + 1, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        // Only a countdown that ran out plays the next video; detaching the view ends it without.
                        .doOnComplete {
                            // Resets the flag so that a later end of playback can count down
                            // again.
                            countdownFinished = false
                            countdownSubscription = null
                            setAutoNextVisible(false)
                            mediaPlayerController.playNext(UsageEvent.PlaybackStartMethodData.auto_next_countdown)
                        }, this)
                    .doOnNext { autoNextCountDownView.text = context.getString(R.string.up_next_countdown, autoPlayCountDownSeconds - it) }
            val subscription = LoggingObserver<Long>()
            countdown.subscribe(subscription)
            countdownSubscription = subscription

            setAutoNextVisible(true)
        } else {
            setAutoNextVisible(false)
        }

        // Uses the position at the moment of showing, so the timeout reflects the time left when
        // the controls appear.
        updateControlsTimeout()

        super.show()

        showHideCallback?.invoke(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // orientation starts at 0, so the first configuration change that carries a set
        // orientation refreshes the icon.
        if (orientation != newConfig.orientation) {
            updateFullscreenButton()
            orientation = newConfig.orientation
        }
    }

    /**
     * Supplies the playback state and actions the controls need. duration and currentPosition are
     * compared by exact equality to detect the end of playback.
     */
    interface MediaPlayerController {
        val duration: Long
        val currentPosition: Long
        val nextItem: FeedItem?
        val isFullscreen: Boolean
        fun playNext(playbackStartMethod: UsageEvent.PlaybackStartMethodData)
        fun playPrevious(playbackStartMethod: UsageEvent.PlaybackStartMethodData)
        fun enterFullscreen()
        fun exitFullscreen()
        fun togglePlayback()
        fun hasNext(): Boolean
        fun hasCurrentItem(): Boolean
        fun hasPrevious(): Boolean
    }
}
