/*
 * The click handler is set once, while the video it opens is replaced on each bind.
 */
package unnamed

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.model.FeedItem
import flipboard.service.Section

/** Holder for a video item: its still, title and length; a tap opens the video. */
class VideoItemViewHolder(val callbacks: PackageItemViewModel, view: View, section: Section) : RowViewHolder(view) {
    val image: FLMediaView = view.findViewById(R.id.package_item_video_image)
    val title: TextView = view.findViewById(R.id.package_item_video_title)
    val duration: TextView = view.findViewById(R.id.package_item_video_duration)
    /**
     * Set only in bind; a click before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var video: VideoItem<FeedItem>

    init {
        view.setOnClickListener { callbacks.openSection(video, it, callbacks.referrer) }
    }

    override fun bind(row: FeedRow, section: Section) {
        // Rows of any other type throw ClassCastException.
        video = (row as VideoRow).item
        title.setTextOrHide(video.title)
        // formatElapsedTime turns 125 into "02:05" and 3725 into "1:02:05"; an unknown duration
        // passes null.
        duration.setTextOrHide(video.duration?.let { DateUtils.formatElapsedTime(it) })
        ImageLoader.with(itemView.context).load(video.image).into(image)
    }
}
