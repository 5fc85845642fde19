/*
 * Renders a full-bleed card for an audio feed item, with a title, a formatted duration, a subtitle
 * with an optional service icon, an action bar and a play/pause overlay. bindItem fills every view
 * from the item. When the item has an image, bindItem also loads it and builds a blurred, darkened
 * copy off the main thread that becomes the card's background. The overlay's tap handler and its
 * icon both use the shared MediaPlaybackManager instance: a tap pauses or starts playback, and a
 * listener added on attach and removed on detach swaps the icon as playback changes.
 */
package flipboard.gui.section.item

import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import unnamed.ImageLoader
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.bindView
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.format.DateUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.section.ItemActionBar
import flipboard.model.FeedItem
import flipboard.model.toValidItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.FeedItemText
import unnamed.FeedItemView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.util.Optional
import unnamed.AudioItem
import unnamed.LifecycleBinder
import unnamed.MediaPlaybackManager

/** View for an audio-only item */
class AudioView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), FeedItemView {

    override fun getView(): AudioView = this

    /**
     * Gets the currently bound [FeedItem].
     */
    private lateinit var item: FeedItem

    override fun getItem(): FeedItem = item
    /**
     * Set by bindItem. It is null when toValidItem does not yield an AudioItem, and then overlay
     * taps do nothing and the subtitle stays hidden.
     */
    var validItem: AudioItem<FeedItem>? = null

    private val titleView: TextView by bindView(R.id.item_title)
    private val durationView: TextView by bindView(R.id.item_duration)
    private val subtitleView: TextView by bindView(R.id.item_subtitle)
    private val serviceIconView: ImageView by bindView(R.id.item_service_icon)
    private val imageView: FLMediaView by bindView(R.id.item_image)
    private val itemActionBar: ItemActionBar by bindView(R.id.item_action_bar)
    private val playOverlay: ImageView by bindView(R.id.item_play_overlay)

    /**
     * Returns false for every type.
     */
    fun isItemAllowed(type: Int) = false

    /**
     * Setup all of the views with the item data.
     */
    override fun bindItem(sectionToBind: Section?, userSection: Section, item: FeedItem) {
        this.item = item
        // Uses an as? cast, so any other result type leaves validItem null instead of throwing.
        validItem = (item.toValidItem(false) as? AudioItem<FeedItem>)

        titleView.text = item.title
        // A duration of zero or below gives null and hides the view. A positive value is read as
        // seconds by formatElapsedTime, so 125 shows as two minutes and five seconds.
        val duration = item.duration.takeIf { it > 0 }?.let { DateUtils.formatElapsedTime(it) }
        durationView.text = duration
        durationView.visibility = if (duration != null) VISIBLE else GONE

        // The black base colour shows until the blurred background arrives, and stays if none is
        // produced.
        setBackgroundColor(ContextCompat.getColor(context, R.color.true_black))
        item.availableImage?.let { image ->
            val request = ImageLoader.with(context)
            request.load(image)
            // After the image request emits, the mapping runs on the io scheduler, where the
            // bitmap is drawn and blurred. The result is moved back to the main thread before it
            // is set as the background.
            LifecycleBinder.bindToView(request.into(imageView)
                    .observeOn(Schedulers.io())
                    .map {
                        val drawable = imageView.drawable
                        var darkenedBackground: BitmapDrawable? = null
                        if (drawable != null) {
                            // Copies the drawable into a bitmap at its intrinsic size so that it
                            // can be scaled and blurred.
                            val sourceBitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(sourceBitmap)
                            drawable.draw(canvas)
                            // blur a copy scaled down to a tenth of the size
                            var blurredBitmap: Bitmap? = null
                            if (sourceBitmap.width >= 1 && sourceBitmap.height >= 1) {
                                // Example: a 400×300 image is blurred at 40×30. An image under 10
                                // pixels on either side scales to 0, so it is never blurred and no
                                // background is set.
                                val scaledWidth = (sourceBitmap.width * 0.1f).toInt()
                                val scaledHeight = (0.1f * sourceBitmap.height).toInt()
                                if (scaledWidth >= 1 && scaledHeight >= 1) {
                                    // If scaling fails, the result is null and the blur is
                                    // skipped, so the stream does not fail.
                                    blurredBitmap = try {
                                        Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, true)
                                    } catch (e: RuntimeException) {
                                        null
                                    }
                                }
                                if (blurredBitmap != null) {
                                    val renderScript = RenderScript.create(context)
                                    val input = Allocation.createFromBitmap(renderScript, blurredBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
                                    val output = Allocation.createTyped(renderScript, input.type)
                                    val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                                    // 25 is the largest radius ScriptIntrinsicBlur accepts.
                                    // Blurring the tenth-size copy makes the blur look wider once
                                    // the bitmap is stretched over the view.
                                    blurScript.setRadius(25f)
                                    blurScript.setInput(input)
                                    blurScript.forEach(output)
                                    // Writes the blurred pixels back into the scaled bitmap, then
                                    // frees the RenderScript context, the allocations and the
                                    // script.
                                    output.copyTo(blurredBitmap)
                                    renderScript.destroy()
                                    input.destroy()
                                    output.destroy()
                                    blurScript.destroy()
                                }
                            }
                            if (blurredBitmap != null) {
                                darkenedBackground = BitmapDrawable(resources, blurredBitmap)
                                // Tints the blurred image with the image_foreground_darkening
                                // colour using the DARKEN blend mode.
                                darkenedBackground.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, R.color.image_foreground_darkening), BlendModeCompat.DARKEN)
                            }
                        }
                        // RxJava 3 streams cannot carry null. A missing background therefore
                        // travels as an empty Optional, and on the main thread orElse(null) turns
                        // it back into a null background.
                        Optional.ofNullable(darkenedBackground)
                    }
                    .observeOn(AndroidSchedulers.mainThread()), this)
                    .subscribe { background = it.orElse(null) }
        }

        (validItem?.artist ?: validItem?.postedBy)?.let { subtitle ->
            subtitleView.text = subtitle
            subtitleView.visibility = VISIBLE
            val service = FlipboardManager.instance.findConfigService(item.sourceDomain)
            // The service icon shows only for a configured service whose id is soundcloud. Any
            // other or unknown domain hides the icon.
            if (service != null && service.id == "soundcloud") {
                serviceIconView.visibility = VISIBLE
                with(ImageLoader.with(context)) {
                    url = service.icon
                    into(serviceIconView)
                }
            } else {
                serviceIconView.visibility = GONE
            }
        } ?: run {
            subtitleView.visibility = GONE
        }

        // ensure that action bar icons are always inverted
        itemActionBar.inverted = true
        itemActionBar.bind(userSection, item, this)
        playOverlay.setOnClickListener {
            // Nothing happens when the item did not convert to an AudioItem.
            val audioItem = validItem ?: return@setOnClickListener
            val playbackManager = MediaPlaybackManager.Factory.getInstance(context)
            // A tap on the item that is playing pauses it; any other tap plays this item.
            if (playbackManager.isPlaying && playbackManager.currentItemId == audioItem.data.id) {
                playbackManager.pausePlayback()
            } else {
                // Playback starts in the view's lifecycle scope. When no lifecycle owner is found,
                // the tap does nothing.
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch { playbackManager.play(audioItem, userSection) }
            }
        }
    }

    override fun isFullBleed() = true;

    private fun onPlaybackStateChanged(itemUri: String?, playing: Boolean) {
        // Compares the manager's current item id with this item's id. Only a matching item that is
        // playing shows the pause icon; every other state shows the play icon.
        val isThisItemPlaying = validItem?.data?.id == itemUri
        val newIcon = if (isThisItemPlaying && playing) {
            R.drawable.audio_pause_button_inverted
        } else {
            R.drawable.audio_play_button_inverted
        }
        playOverlay.setImageResource(newIcon)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val playbackManager = MediaPlaybackManager.Factory.getInstance(context)
        val callback = this::onPlaybackStateChanged
        // Later playback changes reach the icon through this listener.
        playbackManager.listeners.add(callback)
        // apply the current playback state right away
        callback(playbackManager.currentItemId, playbackManager.isPlaying)
    }

    override fun onDetachedFromWindow() {
        // Builds a new bound reference here. Removal relies on Kotlin bound references to the same
        // function and receiver comparing equal to the one added in onAttachedToWindow.
        MediaPlaybackManager.Factory.getInstance(context).listeners.remove(this::onPlaybackStateChanged)
        super.onDetachedFromWindow()
    }

    fun setFullBleedIntoHeader(fullBleedIntoHeader: Boolean) {
        // The top padding is the action bar height only when the caller asks for it and the action
        // bar overlays content; otherwise it is 0. Left, right and bottom padding are always reset
        // to 0.
        val topPadding = if (fullBleedIntoHeader && FlipboardManager.instance.isActionBarOverlaid()) {
            resources.getDimensionPixelSize(R.dimen.action_bar_height)
        } else {
            0
        }
        setPadding(0, topPadding, 0, 0)
    }
}
