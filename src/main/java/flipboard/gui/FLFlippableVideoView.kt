/*
 * Plays one video URL inside a TextureView and covers it with a black overlay until the first
 * frame is drawn. Any setter that changes the URL, autoplay or page activity calls syncState,
 * which either plays or pauses. When there is no player yet, play prepares one, and that only
 * happens once both a URL and the texture's Surface exist. Preparing ends in onPrepared, which
 * calls syncState again, and that call is what starts playback. Each state change goes out on
 * videoStateObservable, progress percentages go to ProgressListener every 250 ms, and watched time
 * builds up between start and pause, stop or release.
 */
package flipboard.gui

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import flipboard.core.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.AutoplaySettings

/**
 * A feed video played inline in a page: it plays while its page is active and autoplay is allowed, muted by
 * default, looping unless told otherwise, and reports its state, progress (in percent) and watched time.
 */
class FLFlippableVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), TextureView.SurfaceTextureListener {

    /**
     * Only the player lifecycle and the buffering callbacks emit these states, with Prepared
     * coming before the first Playing.
     */
    enum class State { Preparing, Prepared, Buffering, Buffered, Playing, Paused, Stopped, Error }

    /**
     * positionMs is currentPosition read when the state is emitted, so it is 0 for Preparing and
     * Error.
     */
    data class StateChange(val state: State, val positionMs: Int)

    fun interface ProgressListener {
        fun onProgress(percent: Int)
    }

    private val textureView = TextureView(context)
    /** Covers the picture until the first frame plays. */
    val overlayView: View = View(context)
    /** The mute toggle; hidden unless the owner shows it. */
    val controlsView: ImageView = ImageView(context)

    /**
     * A PublishSubject delivers only the changes emitted after a subscriber joins, so a late
     * subscriber does not see the current state.
     */
    private val stateSubject = PublishSubject.create<StateChange>()
    val videoStateObservable: Observable<StateChange> = stateSubject

    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var url: String? = null
    /**
     * Duration, position and seeking all read 0 or do nothing until onPrepared sets this flag, and
     * releasePlayer clears it.
     */
    private var prepared = false
    private var looping = true
    private var cropToFit = false
    private var autoPlay = false
    private var pageActive = false
    private var videoWidth = 0
    private var videoHeight = 0
    private var bufferingListener: MediaPlayer.OnBufferingUpdateListener? = null
    private var progressListener: ProgressListener? = null
    /**
     * Starting at -1 means the first tick reports its percent even when that percent is 0.
     */
    private var lastPercent = -1
    private var watchedMs = 0L
    /**
     * A value of 0 means the watch clock is stopped, and any other value is the elapsedRealtime at
     * which the current playing stretch began.
     */
    private var playStartedAt = 0L

    var loopCount = 0
    var autoplayMuted = true
        set(value) {
            field = value
            // Volume is 0 when muted and 1 otherwise. It only reaches a player that already
            // exists, which is why onPrepared sets this property again.
            player?.let { val volume = if (value) 0f else 1f; it.setVolume(volume, volume) }
            controlsView.setImageResource(if (value) R.drawable.ic_sound_off else R.drawable.ic_sound_on)
        }

    val totalWatchedTime: Long
        get() = watchedMs + if (playStartedAt > 0) SystemClock.elapsedRealtime() - playStartedAt else 0
    val duration: Int
        get() = if (prepared) player?.duration ?: 0 else 0
    val currentPosition: Int
        get() = if (prepared) player?.currentPosition ?: 0 else 0
    /** The height of the picture inside the view when it is fitted, not cropped. */
    val scaledHeight: Int
        get() = if (videoWidth == 0 || cropToFit) measuredHeight else minOf(measuredHeight, measuredWidth * videoHeight / videoWidth)

    private val progressTicker = object : Runnable {
        override fun run() {
            val duration = duration
            if (duration > 0) {
                // Multiplying as a Long stops position*100 from overflowing Int on long videos.
                // For example, 30000 ms of 120000 ms gives 25.
                val percent = (currentPosition * 100L / duration).toInt()
                if (percent != lastPercent) {
                    lastPercent = percent
                    progressListener?.onProgress(percent)
                }
            }
            // Stops rescheduling itself once playback stops, and play posts the ticker again on
            // the next start.
            if (player?.isPlaying == true) postDelayed(this, 250)
        }
    }

    init {
        textureView.surfaceTextureListener = this
        // Children stack in the order they are added: the texture at the bottom, the overlay over
        // it and the mute button on top.
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        overlayView.setBackgroundColor(Color.BLACK)
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        controlsView.visibility = View.GONE
        controlsView.setImageResource(R.drawable.ic_sound_off)
        controlsView.setOnClickListener { autoplayMuted = !autoplayMuted }
        addView(controlsView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    fun setVideoUrl(url: String?) {
        // Repeating the same URL keeps the current player. A new URL releases the old player, and
        // the next play prepares a fresh one.
        if (url == this.url) return
        releasePlayer()
        this.url = url
        syncState()
    }

    fun setLooping(looping: Boolean) {
        // The completion listener reads this only when a playthrough ends, so a change affects the
        // next end.
        this.looping = looping
    }

    fun setCropToFit(cropToFit: Boolean) {
        this.cropToFit = cropToFit
        applyTransform()
    }

    fun setOnBufferingUpdateListener(listener: MediaPlayer.OnBufferingUpdateListener?) {
        bufferingListener = listener
    }

    fun setDurationCallback(listener: ProgressListener?) {
        progressListener = listener
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        syncState()
    }

    fun setPageActive(active: Boolean) {
        pageActive = active
        syncState()
    }

    fun seekTo(positionMs: Int) {
        if (prepared) player?.seekTo(positionMs)
    }

    fun play() {
        val player = player
        if (player == null) {
            // Preparing is asynchronous, so playback starts later, in onPrepared's syncState. When
            // a player exists but is not yet prepared, this call does nothing.
            preparePlayer()
        } else if (prepared && !player.isPlaying) {
            player.start()
            // Starts the watch clock, which pause, completion without looping and release close
            // again through stopWatchClock.
            playStartedAt = SystemClock.elapsedRealtime()
            post(progressTicker)
            emit(State.Playing)
        }
    }

    fun pause() {
        // With no player there is nothing to pause, and no Paused state is emitted.
        val player = player ?: return
        if (prepared && player.isPlaying) {
            player.pause()
            stopWatchClock()
            emit(State.Paused)
        }
    }

    /** Plays when the page is active, autoplay is on and allowed, and there is something to play; else pauses. */
    fun syncState() {
        // The autoplay setting is checked on every call, so it takes effect the next time any
        // trigger runs this method.
        if (pageActive && autoPlay && url != null && AutoplaySettings.isAutoplayEnabled()) play() else pause()
    }

    private fun preparePlayer() {
        val url = url ?: return
        // Without a Surface this returns quietly, and onSurfaceTextureAvailable calls syncState
        // again once the texture exists.
        val surface = surface ?: return
        prepared = false
        emit(State.Preparing)
        player = MediaPlayer().apply {
            setSurface(surface)
            setOnPreparedListener {
                prepared = true
                // Assigning the property to itself runs its setter, which applies the mute volume
                // to the player that has just been created.
                autoplayMuted = autoplayMuted
                emit(State.Prepared)
                // Conditions may have changed while preparing; if they still allow it, this call
                // starts playback.
                syncState()
            }
            setOnVideoSizeChangedListener { _, width, height ->
                this@FLFlippableVideoView.videoWidth = width
                this@FLFlippableVideoView.videoHeight = height
                applyTransform()
                // onMeasure derives the height from the video size, so the view needs a new layout
                // once the size is known.
                requestLayout()
            }
            setOnInfoListener { _, what, _ ->
                when (what) {
                    // The overlay stays up until the player reports that it has rendered its first
                    // frame, so no blank or stale surface shows.
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> overlayView.visibility = View.GONE
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> emit(State.Buffering)
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> emit(State.Buffered)
                }
                // Returning false leaves these events unconsumed; the listener only watches them.
                false
            }
            setOnBufferingUpdateListener { mp, percent -> bufferingListener?.onBufferingUpdate(mp, percent) }
            setOnCompletionListener { mp ->
                progressListener?.onProgress(100)
                // Resetting makes the next loop report its percentages again from the start.
                lastPercent = -1
                if (looping) {
                    loopCount++
                    mp.seekTo(0)
                    mp.start()
                } else {
                    stopWatchClock()
                    emit(State.Stopped)
                }
            }
            setOnErrorListener { _, _, _ ->
                releasePlayer()
                emit(State.Error)
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                true
            }
        }
        try {
            // setDataSource and prepareAsync can throw, for example on a malformed URL or the
            // wrong player state; both failures end in release and Error.
            player?.setDataSource(url)
            player?.prepareAsync()
        } catch (e: Exception) {
            releasePlayer()
            emit(State.Error)
        }
    }

    private fun releasePlayer() {
        removeCallbacks(progressTicker)
        stopWatchClock()
        player?.release()
        player = null
        prepared = false
        lastPercent = -1
        // The overlay is shown again so that the next player's surface stays hidden until its own
        // first frame.
        overlayView.visibility = View.VISIBLE
    }

    private fun stopWatchClock() {
        // Safe to call more than once: only a running clock is added into watchedMs.
        if (playStartedAt > 0) {
            watchedMs += SystemClock.elapsedRealtime() - playStartedAt
            playStartedAt = 0
        }
    }

    private fun emit(state: State) = stateSubject.onNext(StateChange(state, currentPosition))

    /** Scales the picture to fill the view (cropping) or to fit inside it, keeping its aspect ratio. */
    private fun applyTransform() {
        val width = textureView.width.toFloat()
        val height = textureView.height.toFloat()
        // Nothing is scaled until both the video size and the view size are known.
        if (videoWidth == 0 || width == 0f || height == 0f) return
        val videoRatio = videoWidth.toFloat() / videoHeight
        val viewRatio = width / height
        val scaleX: Float
        val scaleY: Float
        // TextureView stretches the picture to fill the view, so scaling one axis restores the
        // aspect ratio. Example: a 16:9 video (1.78) in a square view (1.0) with crop gives scaleX
        // 1.78, which fills the height and crops the sides. Without crop it gives scaleY 0.5625,
        // which fits the width and leaves bars above and below.
        if ((videoRatio > viewRatio) == cropToFit) {
            scaleX = videoRatio / viewRatio
            scaleY = 1f
        } else {
            scaleX = 1f
            scaleY = viewRatio / videoRatio
        }
        textureView.setTransform(Matrix().apply { setScale(scaleX, scaleY, width / 2, height / 2) })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Example: a width of 1080 with no video size yet gives 1080*9/16 = 607.
        val naturalHeight = if (videoWidth > 0) width * videoHeight / videoWidth else width * 9 / 16
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) naturalHeight
        else minOf(naturalHeight, MeasureSpec.getSize(heightMeasureSpec))
        // Children are measured with the computed size exactly, so the texture and overlay cover
        // the same box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posting waits for the children to be laid out, so applyTransform reads the texture's new
        // size.
        post { applyTransform() }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        // The Surface wraps the new texture, and syncState may now prepare a player if this is
        // what it was waiting for.
        surface = Surface(texture)
        syncState()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = applyTransform()

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        releasePlayer()
        surface?.release()
        surface = null
        // Returning true lets the TextureView release the SurfaceTexture itself once the player
        // and Surface have been released here.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
    }
}
