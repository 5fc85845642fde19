/*
 * Builds the more-videos list for a TvVideoActivity: the current video's info, a section header,
 * then tiles for playable videos that come after the current item. The constructor creates the
 * RecyclerView, its divider decoration and its adapter. loadOrRefresh either fills the list from
 * loaded items or asks FeedUpdater to refresh the section. Each fill clears and rebuilds the whole
 * adapter list.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.TvVideoActivity
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.model.toVideoItem
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section

class MoreVideosController(
    val activity: TvVideoActivity,
    val section: Section,
    val originalSection: Section?,
    var currentItem: FeedItem?
) {
    var pendingResult: LoggingObserver<Any>? = null

    val videoRecycler: RecyclerView
    val videoAdapter: VideoListAdapter
    /**
     * originalSection takes precedence whenever it is non-null, and all listing, titles and
     * refreshes use this section.
     */
    val effectiveSection = originalSection ?: section

    private fun onClickVideo(item: PackageItemModel<*>) {
    }

    companion object {
        @JvmStatic
        fun toPlayableVideo(item: FeedItem): VideoItem<FeedItem>? {
            val videoItem = item.toVideoItem(false)
            if (videoItem is NativeVideoItem && videoItem.data.sourceDomain != "youtube.com") {
                val playerType = videoItem.mimeType
                val videoUri = Uri.parse(videoItem.videoUrl)
                return if (VideoPlayability.isSupported(videoUri, playerType)) {
                    videoItem
                } else {
                    null
                }
            }
            return null
        }
    }

    inner class DividerDecoration : RecyclerView.ItemDecoration() {
        val dividerPaint: Paint
        val dividerHeight: Int = activity.resources.getDimensionPixelSize(R.dimen.package_divider_height)

        init {
            val paint = Paint()
            paint.color = ThemeUtils.getThemeAttrColor(R.attr.dividerDefault, activity)
            dividerPaint = paint
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The first adapter position gets no top gap; every other row is pushed down by
            // dividerHeight to make room for its divider.
            outRect.set(0, if (parent.getChildAdapterPosition(view) == 0) 0 else dividerHeight, 0, 0)
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // The > 0 check skips the first row and children with no adapter position (-1).
                // With a child top of 200, a top margin of 8 and a height of 2, the divider spans
                // y 190 to 192.
                if (parent.getChildAdapterPosition(child) > 0) {
                    val right = parent.width.toFloat()
                    val bottom = child.top.toFloat() - (child.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                    canvas.drawRect(0f, bottom - dividerHeight, right, bottom, dividerPaint)
                }
            }
        }
    }

    init {
        videoRecycler = RecyclerView(activity, null)
        videoRecycler.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        videoRecycler.setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, activity))
        videoRecycler.layoutManager = LinearLayoutManager(activity)
        videoRecycler.addItemDecoration(DividerDecoration())

        val nextVideoTileViewModel = PackageItemViewModel(activity, null, effectiveSection, null, null, null, null, "media_player", null)
        videoAdapter = VideoListAdapter(nextVideoTileViewModel)
        videoRecycler.adapter = videoAdapter
    }

    fun populateMoreVideos() {
        val allSectionItems = mutableListOf<FeedItem>()
        // Grouped items contribute their nested items, and an item whose items list is null
        // contributes itself.
        for (item in effectiveSection.items) {
            allSectionItems.addAll(item.items ?: listOf(item))
        }
        // For the flattened list [a, b, c, d] with current item b, indexOf gives 1 and the sublist
        // is [c, d]. A null or absent currentItem gives -1, so every item is considered. Hidden
        // and unplayable items are then dropped.
        val nextVideoItems = allSectionItems.subList(allSectionItems.indexOf(currentItem) + 1, allSectionItems.size)
            .map {
                if (!FlipboardManager.instance.currentUser.isItemHidden(it)) {
                    toPlayableVideo(it)
                } else {
                    null
                }
            }.filterNotNull()
        // A null or blank title falls back to the generic more-videos string.
        val sectionTitle = effectiveSection.title
            ?.takeIf { it.isNotBlank() }
            ?.let { StringFormatter.format(activity.getString(R.string.more_from_section_format), it) }
            ?: activity.getString(R.string.more_videos)

        val currentVideoItem = currentItem
        // The order is fixed: optional current-video info, then the header, then either the
        // no-more-videos message or one tile per video.
        val temp = videoAdapter.items.apply {
            clear()
        }
        if (currentVideoItem != null) {
            val videoItem = currentVideoItem.toVideoItem(false)
            if (videoItem != null) {
                temp.add(CurrentVideoInfoEvent(videoItem))
            }
        }
        temp.add(SectionHeaderItem(sectionTitle))
        if (nextVideoItems.isEmpty()) {
            temp.add(MessageItem(VideoListMessage.NO_MORE_VIDEOS))
        } else {
            nextVideoItems.mapTo(temp) {
                VideoTileItem(it)
            }
        }
        videoAdapter.notifyDataSetChanged()
    }

    fun loadOrRefresh() {
        // With no loaded items, the adapter is left unchanged and a section refresh is requested
        // instead.
        if (effectiveSection.items.isNotEmpty()) {
            populateMoreVideos()
        } else {
            FeedUpdater.refreshSection(effectiveSection, false, false)
        }
    }
}
