package unnamed

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.flipboard.data.models.ValidImage
import flipboard.core.R
import flipboard.media.MediaPlaybackService
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import kotlinx.coroutines.guava.await
import java.security.MessageDigest
import java.util.ArrayList

/**
 * Plays [AudioItem]s through a media controller connected to [MediaPlaybackService].
 *
 * [Factory] returns the shared instance.
 */
class MediaPlaybackManager(context: Context) {
    /**
     * Holds the application context, not the passed one, because Factory shares this instance and
     * it outlives the caller.
     */
    val context = context.applicationContext
    val listeners = ArrayList<Any>()
    var controller: MediaController? = null
    var currentItemId: String? = null
    var isPlaying = false

    /**
     * Connects a new controller to [MediaPlaybackService] and keeps it for later commands.
     */
    suspend fun connect(): MediaController {
        val token = SessionToken(context, ComponentName(context, MediaPlaybackService::class.java))
        // The controller connects on the application looper. await suspends until the future
        // completes and rethrows the underlying failure of a failed connection.
        val connected = MediaController.Builder(context, token).buildAsync().await()
        // MediaItemListener is registered before the controller is stored. Later play and
        // pause calls then reuse this controller instead of reconnecting.
        connected.addListener(MediaItemListener(this))
        this.controller = connected
        return connected
    }

    /**
     * Pauses the current playback.
     */
    fun pausePlayback() {
        // Does nothing while no controller has connected.
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[pause] PAUSE: " + currentItemId?.let { idHash(it) })
        }
        controller?.pause()
    }

    /**
     * Prepares and plays the given item.
     */
    suspend fun play(item: AudioItem<*>, section: Section) {
        // Connects on first use.
        val localController = controller ?: connect()
        val request = item.data
        val itemId = request.id
        // request.id is the item id, the same value used as the MediaItem id. Only a change of
        // id submits a usage event and builds a new media item. The same id goes straight to the
        // play step.
        if (itemId != currentItemId) {
            // Log usage event for new item.
            UsageEvents.buildItemEvent(
                UsageEvent.EventCategory.item,
                UsageEvent.EventAction.playback,
                section,
                request.item as FeedItem,
                request.sourceDomain,
                -1
            ).submit()
            if (Logger.main.enabled) {
                Log.d(logger.tag, "[play] PREPARE: ${idHash(itemId)} (id=$itemId)")
            }
            localController.setMediaItem(buildMediaItem(item))
            localController.prepare()
        }

        if (Logger.main.enabled) {
            Log.d(logger.tag, "[play] PLAY: " + idHash(itemId))
        }
        localController.play()
    }

    private fun getMediaUri(item: AudioItem<*>): Uri? {
        return Uri.parse(item.audioUrl)
    }

    private fun getArtworkUri(item: AudioItem<*>): Uri? {
        val image: ValidImage = item.image ?: return null

        val metrics: DisplayMetrics = context.resources.displayMetrics
        // Picks the image URL best fitting 500x500 at the display's dpi. With no image or no
        // fitting URL, no artwork is set.
        val url = image.bestFitUrl(500, 500, metrics.xdpi, metrics.ydpi) ?: return null

        return url.let { Uri.parse(it) }
    }

    private fun buildMediaItem(item: AudioItem<*>): MediaItem {
        val metadataBuilder = MediaMetadata.Builder()
        metadataBuilder.setDisplayTitle(item.title)
        metadataBuilder.setSubtitle(item.artist
            ?: item.postedBy?.let { author -> context.getString(R.string.posted_by_format, author) })
        metadataBuilder.setDescription(item.description)
        val artworkUri = getArtworkUri(item)
        if (artworkUri != null) {
            metadataBuilder.setArtworkUri(artworkUri)
        }

        return MediaItem.Builder()
            .setMediaId(item.data.id)
            .setUri(getMediaUri(item))
            .setMediaMetadata(metadataBuilder.build())
            .build()
    }

    /**
     * Hex encoded MD5 of [id], used to identify items in debug logs.
     */
    private fun idHash(id: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(id.toByteArray(Charsets.UTF_8))
        // Each digest byte becomes two lowercase hex chars, with negative bytes taken unsigned (-1
        // gives "ff"). An MD5 digest is 16 bytes, so the result is 32 chars.
        return digest.joinToString("") { "%02x".format(it) }
    }

    companion object {
        @JvmField
        var instance: MediaPlaybackManager? = null

        @JvmField
        val logger = Logger("mediaPlaybackBridge")
    }

    object Factory {
        /**
         * The first call creates and caches the instance. Later calls return it and ignore their
         * context.
         */
        @JvmStatic
        fun getInstance(context: Context): MediaPlaybackManager =
            instance ?: MediaPlaybackManager(context).also { instance = it }
    }
}
