/*
 * Shows a list of search items in a RecyclerView, with one holder class per item viewType.
 * onCreateViewHolder turns the type number into a holder, and onBindViewHolder casts the item at
 * that position to the model class the holder expects. Most holders are inner classes, so their
 * click listeners can call the adapter's constructor callbacks. When bound, they save the item and
 * its position; clicks then report those saved values. Story holders are the exception: they open
 * item detail themselves.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.FLBusyView
import flipboard.gui.FLMediaView
import flipboard.gui.TopicTagView
import flipboard.gui.UsernameTextView
import flipboard.gui.section.AttributionBadgeView
import flipboard.model.FeedItem
import flipboard.model.SearchResultItem
import flipboard.service.Section
import java.util.Locale

/**
 * Adapts search results to be contained in a [androidx.recyclerview.widget.RecyclerView]
 */
class SearchResultsAdapter(
    val onTopicClick: (String, String, Int) -> Unit,
    val onHeaderClick: (String) -> Unit,
    val onMoreClick: (String, Int) -> Unit,
    val onResultClick: (Int, SearchResultItem) -> Unit,
    val onQueryClick: (String) -> Unit,
    val onRetryClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller replaces this list as a whole. Assigning it does not notify the RecyclerView by
     * itself.
     */
    var items: List<SearchListItem> = emptyList()

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item's viewType goes unchanged to onCreateViewHolder. This is the only link between
        // an item's model class and its holder class.
        return items[position].viewType
    }

    /**
     * Each branch casts the item to the class its holder needs, so an item whose viewType
     * disagrees with its class throws ClassCastException. NoResults, Loading and Fetching holders
     * have no branch and are left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = items[position]
        when (holder) {
            is HeaderViewHolder -> {
                listItem as StringValue
                holder.run {
                    // The header is upper-cased using the default locale, and its separator is
                    // hidden on every bind.
                    titleView.text = listItem.value.uppercase(Locale.getDefault())
                    separatorView.visibility = View.GONE

                }
            }
            is MoreViewHolder -> {
                listItem as TopicResultItem
                holder.item = listItem
                // This is the position at bind time; it goes stale if items move without a rebind.
                holder.itemPosition = position
                // With showAll, the item's text is shown as is; otherwise it is inserted into the
                // see-all template.
                holder.textView.text = if (listItem.showAll) {
                    listItem.text
                } else {
                    StringFormatter.format(holder.itemView.context.resources.getString(R.string.see_all_search_results), listItem.text)
                }

            }
            is MoreLinkViewHolder -> {
                listItem as TextPair
                // The pair's value is displayed, while a click sends its key to onQueryClick.
                holder.item = listItem;
                holder.textView.text = StringFormatter.format(holder.itemView.context.resources.getString(R.string.see_all_search_results), listItem.value)

            }
            is TopicViewHolder -> {
                listItem as TopicItem
                // The tag shows the result title; the holder keeps the whole result so a click can
                // report its id and title.
                holder.item = listItem.searchResult
                holder.itemPosition = position
                holder.tagView.setTopicText(listItem.searchResult.title)
            }
            is MagazineViewHolder -> {
                listItem as SearchResultHolder
                val result = listItem.searchResult
                holder.item = result
                holder.itemPosition = position

                // The gray box placeholder shows until the magazine image loads.
                ImageLoader.with(holder.itemView.context)
                    .apply { placeholderResId = R.drawable.light_gray_box }
                    .load(result.imageURL)
                    .into(holder.imageView)

                holder.titleView.text = result.title

                // The byline is null when magazineAuthor is null or empty; otherwise it is the
                // author formatted into the byline template.
                val author = result.magazineAuthor?.takeIf { it.isNotEmpty() }?.let {
                    StringFormatter.format(holder.itemView.context.getString(R.string.toc_magazine_byline), it)
                }
                holder.authorView.setTextOrHide(author)
                holder.metricsView.setTextOrHide(result.metricsDisplay)
            }
            is StoryViewHolder -> {
                listItem as StoryItem
                holder.run {
                    // The click listener needs both section and storyData and does nothing unless
                    // both are non-null.
                    section = listItem.section
                    storyData = listItem.request
                    titleView.text = listItem.request.callback.text
                    // With no images the placeholder is set directly, which also replaces an
                    // image left over from a previous binding.
                    val image = listItem.request.callback.validImages.firstOrNull()
                    if (image != null) {
                        ImageLoader.with(holder.itemView.context)
                            .load(image)
                            .into(imageView)
                    } else {
                        imageView.setImageResource(R.drawable.light_gray_box)
                    }

                    val attribution = FeedItemText.buildAttributionText(
                        holder.itemView.context,
                        section,
                        storyData?.data?.item,
                        ThemeUtils.getThemeAttrColor(R.attr.textTertiary, holder.itemView.context),
                        true,
                        false,
                        false
                    )
                    attributionView.setTextOrHide(attribution)
                }

                // Notify once the last item has been bound.
                if (position == items.size - 1) {
                    holder.itemView.post(Runnable { onRetryClick() })
                }
            }
            is GeneralViewHolder -> {
                listItem as GeneralItem
                val result = listItem.searchResult
                holder.run {
                    item = listItem
                    itemPosition = position

                    // Favicon results use the small icon dimension, and every other result uses
                    // the regular image size. Width and height both get that pixel value, and the
                    // size is reset on each bind because holders are recycled.
                    val imageResource = if (result.isFavicon) {
                        R.dimen.small_icon_size
                    } else {
                        R.dimen.search_result_item_image_size
                    }
                    val imageSize = holder.itemView.context.resources.getDimensionPixelSize(
                        imageResource
                    )
                    // Set the image view size dynamically so that small icons will look small.
                    val layoutParams = imageView.layoutParams as ViewGroup.LayoutParams
                    layoutParams.width = imageSize
                    layoutParams.height = imageSize
                    imageView.layoutParams = layoutParams

                    // The avatar is circle-cropped with the profile icon as placeholder. With no
                    // URL, the icon is set directly, so a recycled holder does not keep an earlier
                    // avatar.
                    if (result.imageURL != null) {
                        ImageLoader.with(holder.itemView.context)
                            .circleCrop()
                            .apply { placeholderResId = R.drawable.icon_profile_down }
                            .load(result.imageURL)
                            .into(imageView)
                    } else {
                        imageView.setImageResource(R.drawable.icon_profile_down)
                    }

                    // show badge for fediverse items
                    if (FediverseServices.services.contains(result.service)) {
                        // use the badge url built from the user id when there is one
                        val badgeUrl = result.userid?.let {
                            BadgeUrlBuilder.fromUserId(it)
                        }

                        if (badgeUrl != null) {
                            badgeView.setBadgeUrl(badgeUrl)
                        } else {
                            // otherwise use the service badge
                            badgeView.setAttribution(AttributionBadgeView.Attribution.SERVICE_FEDIVERSE)
                        }
                        // Visibility is set in both branches because a recycled holder may have
                        // shown a badge for an earlier item.
                        badgeView.visibility = View.VISIBLE
                    } else {
                        badgeView.visibility = View.GONE
                    }

                    titleView.text = result.title
                    titleView.setVerifiedType(result.verifiedType)
                    titleSuffixView.setTextOrHide(result.titleSuffix)
                    subtitleView.setTextOrHide(result.description)
                }

            }
        }
    }

    /**
     * Type numbers map to holders as follows: 0 topic, 1 magazine, 3 more, 4 more link, 5 header,
     * 6 no results, 8 loading, 9 story and 10 fetching. Any other value, including 2 and 7, falls
     * back to GeneralViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                TopicViewHolder(parent)
            }
            1 -> {
                MagazineViewHolder(parent)
            }
            3 -> {
                MoreViewHolder(parent)
            }
            4 -> {
                MoreLinkViewHolder(parent)
            }
            5 -> {
                HeaderViewHolder(parent)
            }
            6 -> {
                // It is inflated with attachToRoot set to false, as RecyclerView attaches holder
                // views itself.
                NoResultsViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_result_no_results_item, parent, false))
            }
            8 -> {
                LoadingViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_result_loading_view, parent, false)).also {
                        // The spinner is tinted brand red and made visible once, when the holder
                        // is created, not on each bind.
                        it.itemView.findViewById<FLBusyView>(R.id.search_result_loading_spinner)!!
                            .apply {
                                indeterminateDrawable.colorFilter  = ColorUtil.colorFilter(ContextCompat.getColor(
                                    parent.context,
                                    R.color.brand_red
                                ))
                                visibility = View.VISIBLE
                            }
                    }
            }
            9 -> {
                StoryViewHolder(parent)
            }
            10 -> {
                FetchingViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_result_fetching_item, parent, false))
            }
            else -> {
                GeneralViewHolder(parent)
            }
        }
    }

    /**
     * The item is lateinit and is assigned in onBindViewHolder, so the click listener relies on
     * binding having happened first.
     */
    inner class MagazineViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.search_result_magazine_item, parent, false)
    ) {
        val imageView: FLMediaView = itemView.findViewById<FLMediaView>(R.id.search_result_magazine_image_view)!!
        val titleView: TextView = itemView.findViewById<TextView>(R.id.search_result_magazine_title_text)!!
        val authorView: TextView = itemView.findViewById<TextView>(R.id.search_result_magazine_author_text)!!
        val metricsView: TextView = itemView.findViewById<TextView>(R.id.search_result_magazine_metrics_text)!!
        lateinit var item: SearchResultItem
        var itemPosition: Int = 0

        init {
            // A click reports the bind-time position and the stored result to onResultClick.
            itemView.setOnClickListener {
                onResultClick(itemPosition, item)
            }
        }
    }

    /**
     * It holds the whole GeneralItem but passes only its searchResult, with the bind-time
     * position, to onResultClick.
     */
    inner class GeneralViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.search_result_general_item, parent, false)
    ) {
        val imageView: FLMediaView = itemView.findViewById<FLMediaView>(R.id.search_result_general_image_view)!!
        val badgeView: AttributionBadgeView = itemView.findViewById<AttributionBadgeView>(R.id.search_result_general_avatar_badge)!!
        val titleView: UsernameTextView = itemView.findViewById<UsernameTextView>(R.id.search_result_general_title_text)!!
        val titleSuffixView: TextView = itemView.findViewById<TextView>(R.id.search_result_general_title_suffix_text)!!
        val subtitleView: TextView = itemView.findViewById<TextView>(R.id.search_result_general_subtitle_text)!!
        lateinit var item: GeneralItem
        var itemPosition: Int = 0

        init {
            itemView.setOnClickListener {
                onResultClick(itemPosition, item.searchResult)
            }
        }
    }

    /**
     * Instead of using an adapter callback, a click starts item detail directly. The context is
     * cast to FlipboardActivity, so the list must be hosted in one; the source passed along is
     * "search".
     */
    inner class StoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.search_result_story_item, parent, false)
    ) {
        val imageView: FLMediaView = itemView.findViewById<FLMediaView>(R.id.search_result_story_image_view)!!
        val titleView: TextView = itemView.findViewById<TextView>(R.id.search_result_story_title_text)!!
        val attributionView: TextView = itemView.findViewById<TextView>(R.id.search_result_story_attribution_text)!!

        var storyData: Request<FeedItem>? = null
        var section: Section? = null

        init {
            itemView.setOnClickListener {
                val story = storyData
                val storySection = section
                if (story != null && storySection != null) {
                    val activity = itemView.context as FlipboardActivity
                    val intent = IntentFactory.createItemDetailIntent(activity, story.data.id, storySection.tocSection.remoteid, "search", false)
                    IntentFactory.startItemDetail(activity, story.data.item, storySection, intent, null)
                }
            }
        }
    }

    /**
     * A click sends the result's id and title, plus the bind-time position, to onTopicClick.
     */
    inner class TopicViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.search_result_topic_item, parent, false)
    ) {
        val tagView: TopicTagView = itemView.findViewById<TopicTagView>(R.id.search_result_topic_tag)!!

        lateinit var item: SearchResultItem
        var itemPosition: Int = 0

        init {
            itemView.setOnClickListener {
                onTopicClick(item.id, item.title, itemPosition)
            }
        }
    }

    /**
     * A nested class rather than an inner one, since it calls no adapter callback and only shows a
     * title.
     */
    class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.search_result_header_item, parent, false)
    ) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.search_result_header_title)!!
        val separatorView: View = itemView.findViewById<View>(R.id.search_result_header_separator)!!
    }

    /**
     * A click reports the item's url and the bind-time position to onMoreClick.
     */
    inner class MoreViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.search_result_more_item, parent, false)
    ) {
        val textView: TextView = itemView.findViewById<TextView>(R.id.search_result_more_item_text)!!
        lateinit var item: TopicResultItem
        var itemPosition: Int = 0

        init {
            itemView.setOnClickListener {
                onMoreClick(item.url, itemPosition)
            }
        }
    }

    /**
     * It inflates the same layout as MoreViewHolder but sends clicks to onQueryClick.
     */
    inner class MoreLinkViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.search_result_more_item, parent, false)
    ) {
        val textView: TextView = itemView.findViewById<TextView>(R.id.search_result_more_item_text)!!
        internal lateinit var item: TextPair

        init {
            itemView.setOnClickListener {
                onQueryClick(item.key)
            }
        }
    }

    /**
     * Like the loading and fetching holders below, this holder only wraps an inflated layout and
     * gets no binding.
     */
    class NoResultsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class FetchingViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
