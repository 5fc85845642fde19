/*
 * Shows a play/pause icon and an optional duration for a package item. bind records the item,
 * shows the icon only for audio or video, makes it clickable only for audio, and fills the
 * duration only for video. For audio items, attaching the view registers a listener with
 * MediaPlaybackManager and applies the current playback state at once; detaching removes it. The
 * attach and detach handlers read item, so an item bound after the view attaches gets no listener
 * until the next attach.
 */
package unnamed

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import flipboard.core.R
import flipboard.model.FeedItem

/**
 * Common view holder for displaying elements of video indicator box
 */
public class VideoIndicatorViewHolder(view: View, lifecycle: PackageItemViewModel) {
    /**
     * Null until bind runs; it is read by both handlers and by updatePlaybackIcon.
     */
    public var item: PackageItemModel<FeedItem>? = null

    public val lifecycle: PackageItemViewModel = lifecycle

    public val playPauseIcon: ImageView = view.findViewById<ImageView>(R.id.package_item_playback_play_pause_icon)

    /**
     * findViewById returns null when the layout lacks this id, and bind then skips the duration
     * through ?.
     */
    public val durationView: TextView? = view.findViewById<TextView>(R.id.package_item_playback_duration)

    init {
        // Update play pause icon when playback is started or stopped
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            public override fun onViewAttachedToWindow(v: View) {
                if (item is AudioItem) {
                    val manager = MediaPlaybackManager.Factory.getInstance(v.context)
                    val listener = PlaybackStateAttachListener(
                        2, this@VideoIndicatorViewHolder, VideoIndicatorViewHolder::class.java,
                        "onPlaybackStateChanged", "onPlaybackStateChanged(Ljava/lang/String;Z)V", 0
                    )
                    manager.listeners.add(listener)
                    // Calling it immediately makes the icon reflect playback that is already in
                    // progress, without waiting for the next change.
                    listener.invoke(manager.currentItemId, manager.isPlaying)
                }
            }

            public override fun onViewDetachedFromWindow(v: View) {
                if (item is AudioItem) {
                    // Removal uses a new instance, so it depends on remove matching by equals with
                    // the listener added on attach, not by identity.
                    val listener = PlaybackStateDetachListener(
                        2, this@VideoIndicatorViewHolder, VideoIndicatorViewHolder::class.java,
                        "onPlaybackStateChanged", "onPlaybackStateChanged(Ljava/lang/String;Z)V", 0
                    )
                    val manager = MediaPlaybackManager.Factory.getInstance(v.context)
                    manager.listeners.remove(listener)
                }
            }
        })
    }

    public fun bind(item: PackageItemModel<FeedItem>?) {
        this.item = item
        // The icon is reset on every bind so a reused view does not keep the pause icon from an
        // earlier item.
        val res = R.drawable.ic_video_indicator
        playPauseIcon.setImageResource(res)
        val isAudio = item is AudioItem
        playPauseIcon.visibility = if (isAudio || item is VideoItem) View.VISIBLE else View.GONE
        if (isAudio) {
            playPauseIcon.setOnClickListener(PlaybackClickListener(0, this, item))
        } else {
            playPauseIcon.setOnClickListener(null)
            // setOnClickListener marks the view clickable even when given null, so clickable has
            // to be cleared afterwards.
            playPauseIcon.isClickable = false
        }
        // formatElapsedTime takes seconds, so a duration of 125 shows as 02:05. A non-video item
        // or a missing duration yields null.
        val duration = (item as? VideoItem)?.duration?.let { DateUtils.formatElapsedTime(it.toLong()) }
        durationView?.setTextOrHide(duration)
    }

    public companion object {
        /**
         * Switch correct icon to state
         */
        @JvmStatic
        public fun updatePlaybackIcon(holder: VideoIndicatorViewHolder, itemId: String?, isPlaying: Boolean) {
            val current = holder.item
            // holder.item must be an AudioItem or the cast throws. The pause icon is shown only
            // when the manager reports this item's id and playback is on.
            val isPlayingItem = itemId == (current as AudioItem<*>).data.id && isPlaying
            holder.playPauseIcon.setImageResource(if (isPlayingItem) R.drawable.ic_pause_overlay else R.drawable.ic_video_indicator)
        }
    }
}
