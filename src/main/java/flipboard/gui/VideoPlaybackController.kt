/*
 * Owns one ExoPlayer per session and drives a PlayerView, a loading view and an optional poster
 * and control view. Callers bind a URI, then prepare, which builds the player and media source,
 * with an IMA pre-roll when adTagUri is set, and starts playback. Start and pause are guarded by
 * the paused flag, keep a resume position, run a 400 ms progress ticker and take or abandon audio
 * focus when unmuted. PlaybackEventListener writes back into the public fields here, such as size,
 * start count and play time. Release reports the session to the listener and frees the player, and
 * clear resets the bound state for reuse.
 */
package flipboard.gui

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.PreferenceStore
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.util.Pair
import android.view.View

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.ui.PlayerView

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

import flipboard.core.R
import flipboard.toolbox.usage.UsageEvent

import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

import flipboard.activities.AudioFocusListener
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Flowable
import unnamed.Logger
import com.google.ads.interactivemedia.v3.api.AdEvent
import unnamed.VideoAdErrorListener
import unnamed.VideoAdEventListener

/**
 * Encapsulates video playback logic.
 */
class VideoPlaybackController(
    val playerView: PlayerView,
    val loadingView: View,
    val posterView: View? = null,
    val muted: Boolean = true,
    val controlView: TvPlayerControlView? = null,
) {
    /**
     * Callbacks delivered by the ticker here, by PlaybackEventListener, and by release; onEvent
     * has an empty default so implementers may ignore it.
     */
    interface PlaybackListener {
        /**
         * Called when video playback progresses and with a period of 400ms.
         */
        fun onProgress(durationMs: Long, progressPercent: Float)

        /**
         * Called when video buffering is complete.
         */
        fun onBufferingComplete()

        /**
         * Called when the playback session ends, with the number of starts and the total play time.
         */
        fun onSessionEnded(startCount: Int, totalPlayTime: Long)

        fun onEvent(event: AdEvent, isRefresh: Boolean) {}

        fun onMutedChanged(muted: Boolean)
    }

    /**
     * Created lazily by prepare and set back to null by release.
     */
    var player: ExoPlayer? = null
    var videoUri: Uri? = null
    var mimeType: String? = null
    var listener: PlaybackListener? = null
    /**
     * Set after the first prepare and cleared by release; it gates the session-end report and
     * player teardown.
     */
    var prepared = false
    /**
     * Set to true by start and back to false by pause, so each of those two methods acts only when
     * the other ran last.
     */
    var paused = false
    /**
     * Written by PlaybackEventListener when the video size changes.
     */
    var videoWidth = 0
    var videoHeight = 0

    /**
     * The 400 ms progress ticker created by start and disposed by pause.
     */
    var progressSubscription: Disposable? = null
    var ended = false

    /**
     * While set, progress updates and start counting are suppressed.
     */
    var progressSuppressed = false

    /**
     * Optional VAST URI to use for an pre-roll advertisement before the main video plays.
     */
    var adTagUri: Uri? = null
    var prerollReason: UsageEvent.PrerollReason? = null
    /**
     * Built only when adTagUri is set during prepare; detached and released in release.
     */
    var adsLoader: ImaAdsLoader? = null

    /**
     * Passed to the IMA loader as its ad event listener.
     */
    val bandwidthListener = VideoAdEventListener(this)
    /**
     * Passed to the IMA loader as its ad error listener.
     */
    val transferListener = VideoAdErrorListener(this)

    /**
     * When the view is paused, the current playback time is maintained so we can resume playback
     * upon start.
     */
    @JvmField
    var playbackPosition = C.TIME_UNSET
    /**
     * Elapsed-realtime of the current play interval; zero means no interval is being timed.
     */
    var playStartTime = 0L
    /**
     * Accumulated by PlaybackEventListener, reported and zeroed in release.
     */
    var totalPlayTime = 0L
    /**
     * Counted by PlaybackEventListener for plays beginning near the start of the media.
     */
    var startCount = 0

    /**
     * Replaced on each unmuted start and used by pause to abandon the same focus request.
     */
    var audioFocusListener: AudioFocusListener? = null
    val playerListener = PlaybackEventListener(this)
    val logger = Logger("video")

    /**
     * Both overlay views stay hidden until bind shows the poster.
     */
    init {
        posterView?.visibility = View.GONE
        loadingView.visibility = View.GONE

        posterView?.setOnClickListener {
            // A click on the poster starts playback
            start(animate = true)
        }
    }

    /**
     * Simple bind method to just display [uri].
     * Call [start] to play it.
     */
    fun bind(uri: String, mimeType: String?, listener: PlaybackListener) {
        // Only records the source; the media source is built from videoUri in prepare, and only
        // when the player is first created.
        logger.d { "[${this.hashCode()}] bind: $uri" }

        playerView.visibility = View.VISIBLE
        posterView?.visibility = View.VISIBLE

        videoUri = Uri.parse(uri)
        this.mimeType = mimeType
        this.listener = listener
    }

    /**
     * Clears the bound video and hides the views for reuse.
     */
    fun clear() {
        // Resets session counters and views but neither releases the player nor reports the
        // session.
        logger.d { "[${this.hashCode()}] clear" }
        playerView.visibility = View.GONE
        posterView?.visibility = View.GONE
        loadingView.visibility = View.GONE
        videoUri = null
        mimeType = null
        adTagUri = null
        prerollReason = null
        listener = null
        playStartTime = 0L
        totalPlayTime = 0L
        startCount = 0
        setPlaybackPosition(C.TIME_UNSET)
        ended = false
    }

    /**
     * Pause video playback.
     *
     * @param releaseFocus if true, also pauses the player.
     */
    fun pause(releaseFocus: Boolean) {
        // Does nothing unless start ran last.
        if (paused) {
            paused = false
            // Cancels a fade started by start and restores the poster fully visible.
            posterView?.animate()?.cancel()
            posterView?.alpha = 1f
            posterView?.visibility = View.VISIBLE
            // The current position goes through setPlaybackPosition, so a near-finished video
            // resumes from 0.
            setPlaybackPosition(player?.currentPosition ?: C.TIME_UNSET)
            logger.d { "[${this.hashCode()}] pause video, current playback position: $playbackPosition" }
            // With releaseFocus false the player keeps running, though the poster is shown and
            // progress updates stop.
            if (releaseFocus) {
                player?.pause()
            }
            progressSubscription?.dispose()
            progressSubscription = null
            // Audio focus is abandoned whenever unmuted, independent of releaseFocus.
            if (!muted) {
                val systemService = playerView.context.getSystemService(Context.AUDIO_SERVICE)
                (systemService as? AudioManager)?.let { audioManager ->
                    audioFocusListener?.let { audioFocusChangeListener ->
                        audioManager.abandonAudioFocus(audioFocusChangeListener)
                    }
                }
            }
        }
    }

    /**
     * With duration 60,000 ms, position 59,700 leaves 300 ms and stores 0, while position 30,000
     * is kept as is.
     */
    fun setPlaybackPosition(position: Long) {
        val duration = player?.duration ?: C.TIME_UNSET
        if (duration == C.TIME_UNSET || duration - position < 500) {
            // With an unknown duration or less than 500ms left, restart from the beginning.
            playbackPosition = 0
        } else {
            playbackPosition = position
        }
    }

    /**
     * Starts playback. Initialize if necessary.
     */
    fun start(animate: Boolean) {
        // Does nothing if already started.
        if (!paused) {
            paused = true
            if (animate && posterView != null) {
                posterView.animate().alpha(0f).withEndAction {
                    posterView.visibility = View.GONE
                }
            } else {
                posterView?.visibility = View.GONE
            }

            logger.d { "[${this.hashCode()}] start video at: $playbackPosition" }
            // Before prepare has created a player these calls do nothing, yet the ticker below
            // still starts.
            player?.seekTo(playbackPosition)
            player?.play()

            // Ticks that arrive while the main thread is behind are dropped rather than queued,
            // and the player is only read on the main thread.
            progressSubscription = Flowable.interval(400, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!progressSuppressed) {
                        val duration = player?.duration ?: C.TIME_UNSET
                        // Skips an unknown (negative) or zero duration, which would otherwise
                        // divide by zero or invert the sign.
                        if (duration > 0) {
                            // For duration 120,000 and position 30,000 this gives 25f; values
                            // outside 0..100 are not reported.
                            val progress = (player?.currentPosition ?: C.TIME_UNSET) * 100f / duration
                            if (progress in 0f..100f) {
                                listener?.onProgress(duration, progress)
                            }
                        }
                    }
                }

            // A fresh focus listener is stored so pause can abandon exactly this request.
            if (!muted) {
                playerView.context?.let { context ->
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    audioManager.requestAudioFocus(
                        AudioFocusListener().also { audioFocusListener = it },
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN
                    )
                }
            }
        }
    }

    /**
     * If the player is not yet prepared, initialize and set up video media.
     * After initialized, [start] playback.
     */
    fun prepare() {
        // The player and media are set up only once; start runs on every call and is itself a
        // no-op when already started.
        if (!prepared) {
            logger.d { "[${this.hashCode()}] initialize player" }
            if (player == null) {
                val context: Context = playerView.context

                val exoPlayer = ExoPlayer.Builder(context).build()
                // Registered before prepare so buffering, ready and ended states reach
                // PlaybackEventListener.
                exoPlayer.addListener(playerListener)
                playerView.player = exoPlayer
                controlView?.setPlayer(exoPlayer)

                if (muted) {
                    exoPlayer.volume = 0f
                }
                player = exoPlayer
                // Without a bound URI the player is created but no media is set or prepared.
                videoUri?.also { uri ->
                    logger.d { "[${this.hashCode()}] preparing media source: video URI = $uri, ad tag URI = $adTagUri" }

                    val okHttpDataSourceFactory = DefaultHttpDataSource.Factory().apply {
                        val appTitle = context.getString(R.string.flipboard_app_title)
                        // Stays "?" when the package lookup throws.
                        var appVersion: String? = "?"
                        try {
                            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                        } catch (ignored: PackageManager.NameNotFoundException) {
                            // could not determine app version
                        }
                        setUserAgent("$appTitle/$appVersion (Linux;Android ${Build.VERSION.RELEASE}) AndroidXMedia3/1.9.2")
                        // The host is lowercased with Locale.ROOT and matches the exact domain or
                        // any subdomain; the stored string set, if present, is joined with "; "
                        // into one Cookie header.
                        val host = uri.host?.lowercase(Locale.ROOT)
                        if (host == "ms.example" || host?.endsWith(".ms.example") == true) {
                            PreferenceStore.preferences().getStringSet("pref_key_ftv_c_set", null)?.let {
                                setDefaultRequestProperties(Collections.singletonMap("Cookie", it.joinToString("; ")))
                            }
                        }
                    }

                    // HLS is chosen when the path contains "m3u8", e.g. /v/master.m3u8, or the
                    // MIME type matches case-insensitively; everything else is progressive.
                    val mediaSource = if (uri.path?.contains("m3u8") == true ||
                        "application/x-mpegURL".equals(mimeType, ignoreCase = true)
                    ) {
                        HlsMediaSource.Factory(okHttpDataSourceFactory).createMediaSource(
                            MediaItem.Builder().setUri(uri).setMimeType("application/x-mpegURL").build()
                        )
                    } else {
                        ProgressiveMediaSource.Factory(okHttpDataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
                    }

                    // A local copy lets the mutable property be smart-cast to non-null.
                    val adTagUri = adTagUri
                    if (adTagUri != null) {
                        // Pre-roll video advert
                        val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings().apply {
                            language = Locale.getDefault().language
                        }

                        val adsLoader = ImaAdsLoader.Builder(context)
                            .setAdEventListener(bandwidthListener)
                            .setAdErrorListener(transferListener)
                            .setImaSdkSettings(imaSdkSettings)
                            .build()
                            .also {
                                // The loader is given the player before the ads source uses it and
                                // is kept for release.
                                it.setPlayer(exoPlayer)
                                this.adsLoader = it
                            }

                        val adsMediaSource = DataSpec(adTagUri)

                        exoPlayer.setMediaSource(
                            AdsMediaSource(
                                mediaSource,
                                adsMediaSource,
                                Pair.create(uri, adTagUri),
                                ProgressiveMediaSource.Factory(okHttpDataSourceFactory),
                                adsLoader,
                                playerView,
                            )
                        )
                    } else {
                        exoPlayer.setMediaSource(mediaSource)
                    }
                    exoPlayer.prepare()
                }
            }
        }
        // Runs even when already prepared, so prepare doubles as a resume call.
        start(animate = false)
        prepared = true
    }

    /**
     * Releases and unregisters player and all managed resources. Should be called on parent component release.
     */
    fun release() {
        // Pausing first stores the resume position, stops the ticker and closes the play-time
        // interval before the session is reported.
        pause(releaseFocus = true)

        if (prepared) {
            logger.d { "[${this.hashCode()}] session end, total play time: $totalPlayTime ms" }
            listener?.onSessionEnded(startCount, totalPlayTime)
            totalPlayTime = 0

            logger.d { "[${this.hashCode()}] release player" }
            // The view and ads loader are detached from the player before it is released.
            playerView.player = null
            adsLoader?.setPlayer(null)
            adsLoader?.release()
            adsLoader = null
            player?.release()
            player = null
        }
        prepared = false
    }
}
