package unnamed

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import com.flipboard.data.models.ValidImage
import flipboard.core.R
import flipboard.media.MediaPlaybackService
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import kotlinx.coroutines.guava.await
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutionException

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
    var controller: androidx.media3.session.l? = null
    var currentItemId: String? = null
    var active = false

    /**
     * Connects a new controller to [MediaPlaybackService] and keeps it for later commands.
     */
    suspend fun connect(): androidx.media3.session.l {
        val applicationLooper: Looper = LogTags.currentOrMainLooper()
        val controllerSettable = SessionHolder<androidx.media3.session.l>(applicationLooper)
        val token = SessionToken(context, ComponentName(context, MediaPlaybackService::class.java))
        val connectionHints = Bundle.EMPTY
        val listener = androidx.media3.session.k()

        // Only a legacy session token gets a caching bitmap loader; other tokens pass null.
        val bitmapLoader = if (token.impl.isLegacy()) {
            BitmapLoaderWrapper(CacheBitmapLoader(CacheBitmapLoader.Builder(context)))
        } else {
            null
        }

        val builder = androidx.media3.session.l(
            context,
            token,
            connectionHints,
            listener,
            applicationLooper,
            controllerSettable,
            bitmapLoader
        )

        // The builder runs on the application looper's handler and delivers its result through
        // controllerSettable, which is read below.
        LogTags.postOrRun(Handler(applicationLooper), SwitchRunnable3(1, controllerSettable, builder))

        // A completed future is read at once, and an ExecutionException is unwrapped so callers
        // see the underlying failure. Otherwise this suspends until the future completes.
        val connected: androidx.media3.session.l = if (controllerSettable.isDone) {
            try {
                FutureUtils.getDone(controllerSettable)
            } catch (e: ExecutionException) {
                throw e.cause!!
            }
        } else {
            controllerSettable.await()
        }
        // MediaItemListenerImpl is registered before the controller is stored. Later play and
        // pause calls then reuse this controller instead of reconnecting.
        connected.J(MediaItemListenerImpl(this))
        this.controller = connected
        return connected
    }

    /**
     * Pauses the current playback.
     */
    fun pausePlayback() {
        // Does nothing while no controller has connected.
        if (FLogTag.isEnabled) {
            LogHelper.debug("[pause] PAUSE: ", currentItemId?.let { idHash(it) }, logger.tag)
        }
        controller?.pause()
    }

    /**
     * Prepares and plays the given item.
     */
    suspend fun play(item: AudioItem, section: Section) {
        // Connects on first use.
        val localController = controller ?: connect()
        val request = item.request
        val itemId = request.title
        // request.title is the item id, the same value used as the MediaItem id. Only a change of
        // id submits a usage event and builds a new media item. The same id goes straight to the
        // play step.
        if (itemId != currentItemId) {
            // Log usage event for new item.
            UsageEvents.buildItemEvent(
                UsageEvent.EventCategory.item,
                UsageEvent.EventAction.playback,
                section,
                request.item as FeedItem,
                request.source,
                -1
            ).submit()
            if (FLogTag.isEnabled) {
                Log.d(logger.tag, "[play] PREPARE: ${idHash(itemId)} (id=$itemId)")
            }
            localController.z(buildMediaItem(item))
            localController.e()
        }

        if (FLogTag.isEnabled) {
            Log.d(logger.tag, "[play] PLAY: " + idHash(itemId))
        }
        localController.h()
    }

    private fun getMediaUri(item: AudioItem): Uri? {
        return item.contentInfo?.let { Uri.parse(it) }
    }

    private fun getArtworkUri(item: AudioItem): Uri? {
        val image: ValidImage = item.image ?: return null

        val metrics: DisplayMetrics = context.resources.displayMetrics
        // Picks the image URL best fitting 500x500 at the display's dpi. With no image or no
        // fitting URL, no artwork is set.
        val url = image.bestFitUrl(500, 500, metrics.xdpi, metrics.ydpi) ?: return null

        return url.let { Uri.parse(it) }
    }

    private fun buildMediaItem(item: AudioItem): MediaItem {
        val clippingConfiguration = MediaItem.ClippingConfiguration.Builder()
        val drmConfiguration = MediaItem.DrmConfiguration.Builder()
        val streamKeys = Collections.EMPTY_LIST
        val subtitleConfigurations = com.google.common.collect.c0.e
        val liveConfiguration = MediaItem.LiveConfiguration.Builder()
        val requestMetadata = MediaItem.RequestMetadata.EMPTY

        val metadataBuilder = MediaMetadata.Builder()
        metadataBuilder.displayTitle = item.subtitle
        metadataBuilder.subtitle = item.description
            ?: item.mimeType?.let { author -> context.getString(R.string.posted_by_format, author) }
        metadataBuilder.description = item.duration
        val artworkUri = getArtworkUri(item)
        if (artworkUri != null) {
            metadataBuilder.artworkUri = artworkUri
        }
        val metadata = MediaMetadata(metadataBuilder)

        val uri = getMediaUri(item)
        // A license URI requires a DRM scheme. With no scheme, no DrmConfiguration is built.
        StateChecks.checkState(drmConfiguration.licenseUri == null || drmConfiguration.scheme != null)
        // Without a media URI the MediaItem has no local configuration, only an id and metadata.
        val local = if (uri != null) {
            MediaItem.LocalConfiguration(
                uri,
                null,
                if (drmConfiguration.scheme != null) MediaItem.DrmConfiguration(drmConfiguration) else null,
                null,
                streamKeys,
                null,
                subtitleConfigurations,
                // no image duration set
                -9223372036854775807L
            )
        } else null

        return MediaItem(
            item.request.title,
            MediaItem.ClippingProperties(clippingConfiguration),
            local,
            MediaItem.LiveConfiguration(liveConfiguration),
            metadata,
            requestMetadata
        )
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
        val logger = FLogTag("mediaPlaybackBridge")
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
