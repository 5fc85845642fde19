/*
 * Adapter for a mixed list: each row declares its kind, whose ordinal is the view type. Video
 * tiles get an inflated VideoItemViewHolder, and every other kind shares a plain full-width
 * TextView holder filled with text at bind. The list is public and mutable and the adapter never
 * notifies itself, so code that changes items must call RecyclerView's notify methods.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.model.FeedItem

/** A row of the more-videos list under a playing TV video; [kind] is its view type. */
abstract class VideoListRow(val kind: Kind) {
    enum class Kind { CURRENT_VIDEO_INFO, SECTION_HEADER, MESSAGE, VIDEO_TILE }
}

class SectionHeaderItem(val title: String) : VideoListRow(Kind.SECTION_HEADER)

class MessageItem(val message: VideoListMessage) : VideoListRow(Kind.MESSAGE)

class VideoTileItem(val video: VideoItem<FeedItem>) : VideoListRow(Kind.VIDEO_TILE)

enum class VideoListMessage(@StringRes val textRes: Int) {
    NO_MORE_VIDEOS(R.string.no_more_videos)
}

/**
 * Shows [items]: the playing video's title and description, a header, then the following videos as
 * tiles that open through [viewModel], or a message when there are none.
 */
class VideoListAdapter(private val viewModel: PackageItemViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<VideoListRow>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].kind.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VideoListRow.Kind.VIDEO_TILE.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.package_item_video_small, parent, false)
            // The holder's own click handler opens the video through viewModel.
            VideoItemViewHolder(viewModel, view, viewModel.section)
        } else {
            val textView = TextView(parent.context)
            // RecyclerView.LayoutParams let the text row span the list's width.
            textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            object : RecyclerView.ViewHolder(textView) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A fresh small VideoRow wraps the tile on each bind, and the current-video row joins
        // title and description with a newline, skipping nulls. Rows of any other subclass are
        // left unbound.
        when (val row = items[position]) {
            is VideoTileItem -> (holder as VideoItemViewHolder).bind(VideoRow(row.video, PackageItemModel.Size.Small, false), viewModel.section)
            is CurrentVideoInfoEvent -> (holder.itemView as TextView).text =
                listOfNotNull(row.videoItem.title, row.videoItem.description).joinToString("\n")
            is SectionHeaderItem -> (holder.itemView as TextView).text = row.title
            is MessageItem -> (holder.itemView as TextView).setText(row.message.textRes)
        }
    }
}
