/*
 * Shows a horizontally scrolling row of video cards. The holder's own item view is a RecyclerView
 * built in code, and bindItem copies an ItemCarousel's videos into the holder's items list, which
 * the inner adapter reads by position. Every card in the row uses the row's itemType, and that
 * type picks the large or the small card layout. A click on a card passes the bound video, the
 * clicked view and the row's current sectionId to the listener.
 */
package unnamed

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.model.FeedItem

class CarouselSectionHolder(
    group: ViewGroup,

    val listener: TvHomeView.TvHomeListener,

    val itemType: RowType
) : ItemViewHolder(RecyclerView(group.context, null)) {

    /**
     * One adapter per holder; it reads the outer items list directly, so any change to items must
     * be followed by a notify call.
     */
    val adapter = CarouselAdapter()

    val items = ArrayList<VideoItem<FeedItem>>()

    /**
     * Set by bindItem and read only when a card is clicked; a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sectionId: String

    init {
        val content = itemView as RecyclerView
        // Horizontal and not reversed, so the first item sits at the start edge.
        content.layoutManager = LinearLayoutManager(content.context, android.widget.LinearLayout.HORIZONTAL, false)
        content.adapter = adapter
    }

    /**
     * Throws ClassCastException unless item is an ItemCarousel. Items are replaced wholesale
     * and the list fully redrawn.
     */
    override fun bindItem(item: SectionItem) {
        val section = item as ItemCarousel
        items.clear()
        items.addAll(section.items)
        adapter.notifyDataSetChanged()

        sectionId = section.categoriesSectionId
    }

    inner class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = items.size

        /**
         * Every position returns the same value, so all cards in one row share one layout; the
         * ordinal is turned back into a RowType in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int) = itemType.ordinal

        override fun onCreateViewHolder(
            group: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            // Only ITEM_CAROUSEL_LARGE and ITEM_CAROUSEL_SMALL produce a holder; any other type
            // logs an error, and the trailing !! then throws NullPointerException.
            return when (val type = RowType.entries[viewType]) {

                RowType.ITEM_CAROUSEL_LARGE, RowType.ITEM_CAROUSEL_SMALL -> {
                    val layout = when (type) {
                        RowType.ITEM_CAROUSEL_LARGE -> R.layout.flipboard_tv_home_item_carousel_large
                        RowType.ITEM_CAROUSEL_SMALL -> R.layout.flipboard_tv_home_item_carousel_small
                        else -> {
                            Logger.main.error("View type ($type) is not recognized!")
                            null
                        }
                    }
                    layout?.let {
                        CarouselViewHolder(
                            LayoutInflater.from(group.context).inflate(it, group, false)
                        )
                    }
                }

                else -> {
                    Logger.main.error("View type ($viewType) is not recognized!")
                    null
                }
            }!!
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int
        ) {
            val carouselHolder = holder as CarouselViewHolder
            val item = items[position]
            val duration = carouselHolder.duration
            // Assigned first because the click listener and the timestamp step below both read
            // videoItem from the holder.
            carouselHolder.videoItem = item

            val imageRequest = ImageLoader.with(carouselHolder.itemView.context)
            imageRequest.load(item.image)
            imageRequest.into(carouselHolder.image)

            carouselHolder.title.text = item.title
            carouselHolder.publisher.text = item.authorItem.sectionLink?.title

            val durationSeconds = item.duration
            // formatElapsedTime takes seconds, so a duration of 125 becomes "02:05"; a null
            // duration gives null text.
            val durationText = durationSeconds?.let { DateUtils.formatElapsedTime(it.toLong()) }

            // Null or blank text hides the badge; otherwise it is shown again, which matters
            // because recycled holders may have hidden it earlier.
            if (durationText == null || durationText.isBlank())
                duration.visibility = View.GONE

            else {
                duration.visibility = View.VISIBLE
                duration.text = durationText
            }

            val avatar = carouselHolder.avatar
            if (avatar != null) {
                val link = item.authorItem.sectionLink
                // The avatar is shown only when both the section link and its image URL exist; a
                // circular crop is requested before the image is loaded.
                if (link?.imageUrl != null) {
                    avatar.visibility = View.VISIBLE
                    val avatarRequest = ImageLoader.with(carouselHolder.itemView.context)
                    avatarRequest.circleCrop()
                    avatarRequest.load(link.imageUrl)
                    avatarRequest.into(avatar)

                } else avatar.visibility = View.GONE
            }

            val timestamp = carouselHolder.timestamp
            if (timestamp != null) {
                // Read back from the holder, so it is the item just assigned above; a null event
                // time passes null to setTextOrHide.
                val videoItem = carouselHolder.videoItem
                val createdAt = videoItem.data.eventTime

                val timestampText = if (createdAt == null) {
                    null
                } else {
                    val context = carouselHolder.itemView.context
                    RelativeTimeFormatter.formatRelativeTime(context, createdAt)
                }
                timestamp.setTextOrHide(timestampText)
            }
        }
    }

    inner class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The image, title, duration and publisher views must exist in the layout, or the cast
         * throws; avatar and timestamp are nullable, and binding skips them when the inflated
         * layout lacks them.
         */
        val image = view.findViewById<View>(R.id.flipboard_tv_home_item_carousel_image) as FLMediaView

        val avatar = view.findViewById<View?>(R.id.flipboard_tv_home_item_carousel_publisher_avatar) as FLMediaView?

        val title = view.findViewById<View>(R.id.flipboard_tv_home_item_carousel_title) as TextView

        val duration = view.findViewById<View>(R.id.flipboard_tv_home_item_carousel_duration) as TextView

        val publisher = view.findViewById<View>(R.id.flipboard_tv_home_item_carousel_publisher_title) as TextView

        val timestamp = view.findViewById<View?>(R.id.flipboard_tv_home_item_carousel_timestamp) as TextView?

        lateinit var videoItem: VideoItem<FeedItem>


        init {
            // Set once when the holder is created; videoItem and sectionId are read at click time,
            // so a recycled holder reports its latest binding.
            view.setOnClickListener { listener.onSectionClick(videoItem, it, sectionId) }
        }
    }
}
