/*
 * Provides a RecyclerView that shows a topic picker made of four-tag topic rows, section headers,
 * "more" toggles and magazine rows, all read from the attached TopicPickerList. The inner adapter
 * asks that list for items() and maps each item's type to one of four view holders. Taps on tags
 * and magazines go through onTopicClicked, which toggles the selection in the list and reports the
 * new selection map to the listener. Selections stay pending until applySelectionChanges merges
 * them into the default group or the first profile group, regenerates the rows and restores the
 * display mode recorded by setTabDisplayMode.
 */
package flipboard.gui.board

import unnamed.setTextOrHide
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.TopicTagView
import flipboard.model.TopicInfo
import flipboard.service.Section
import androidx.appcompat.content.res.AppCompatResources
import unnamed.ImageLoader
import unnamed.bindView
import unnamed.bindViews

/**
 * Topic picker showing rows of topic tags, magazine rows, section headers and "more" toggles
 * backed by a [TopicPickerList].
 */
class TopicPickerCloud(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    /**
     * Holds every row, group and selection shown here. While it is null, the public methods do
     * nothing except scroll, and the adapter reports zero items.
     */
    var topicPickerList: TopicPickerList? = null
    val topicAdapter: TopicCloudAdapter

    var onSelectedTopicsChangedListener: OnSelectedTopicsChangedListener? = null
    /**
     * Kept privately rather than registered with View, so dispatchTouchEvent can show it every
     * touch event.
     */
    private var onTouchListener: OnTouchListener? = null
    /**
     * Inflated for type 0 rows, so it must be set before those rows are created. The layout must
     * contain topic_1 to topic_4.
     */
    var topicRowLayoutResId = 0

    /**
     * When true, headers get smaller top padding; see onBindViewHolder.
     */
    var compactMode = false
    /**
     * Collects the remote id of every topic bound to a tag view. It only grows here and is never
     * cleared.
     */
    val shownTopicsSet: MutableSet<String> = HashSet()

    init {
        setHasFixedSize(true)
        overScrollMode = View.OVER_SCROLL_NEVER
        topicAdapter = TopicCloudAdapter()
    }

    /**
     * The listener sees the event first, but its return value is ignored, so it cannot stop
     * scrolling or child clicks.
     */
    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        val onTouchListener = onTouchListener
        if (onTouchListener != null) {
            onTouchListener.onTouch(this, e)
        }
        return super.dispatchTouchEvent(e)
    }

    /**
     * Only the two listed modes change anything. Storing the mode in displayModeAfterUpdate as
     * well makes applySelectionChanges restore the same tab later. Any other mode only scrolls to
     * the top.
     */
    fun setTabDisplayMode(displayMode: TopicPickerList.DisplayMode) {
        when (displayMode) {
            TopicPickerList.DisplayMode.FOLLOWING_ONLY ->
                topicPickerList?.let {
                    it.displayMode = TopicPickerList.DisplayMode.FOLLOWING_ONLY
                    it.adapter.notifyDataSetChanged()
                    it.displayModeAfterUpdate = TopicPickerList.DisplayMode.FOLLOWING_ONLY
                }
            TopicPickerList.DisplayMode.MORE_TO_FOLLOW_ONLY ->
                topicPickerList?.let {
                    it.displayMode = TopicPickerList.DisplayMode.MORE_TO_FOLLOW_ONLY
                    it.adapter.notifyDataSetChanged()
                    it.displayModeAfterUpdate = TopicPickerList.DisplayMode.MORE_TO_FOLLOW_ONLY
                }
            else -> {}
        }
        scrollToPosition(0)
    }

    override fun setOnTouchListener(onTouchListener: OnTouchListener) {
        this.onTouchListener = onTouchListener
    }

    /**
     * Replaces the default group's contents. Topics with null or blank titles are dropped, but
     * magazines are not filtered. Every kept item is indexed by remoteid, and a later duplicate id
     * overwrites the earlier one.
     */
    fun setTopicsAndMagazines(topics: ArrayList<TopicInfo>, magazines: List<TopicInfo>) {
        val topicPickerList = topicPickerList ?: return
        val cleaned = topics.filter { !it.title.isNullOrBlank() }
        val group = topicPickerList.defaultGroup
        group.topics.clear()
        group.magazines.clear()
        for (topic in cleaned) {
            topicPickerList.topicsById[topic.remoteid] = topic
        }
        for (magazine in magazines) {
            topicPickerList.topicsById[magazine.remoteid] = magazine
        }
        group.topics.addAll(cleaned)
        group.magazines.addAll(magazines)
        topicPickerList.regenerate(group)
    }

    /**
     * Merges the pending selections into the groups, then clears them. When both pending lists are
     * empty, it only restores the display mode and refreshes.
     */
    fun applySelectionChanges() {
        val topicPickerList = this.topicPickerList
        if (topicPickerList != null) {
            val profileGroups = topicPickerList.profileGroups
            val allFollowedTopics = topicPickerList.allFollowedTopics
            val newlySelectedTopics = topicPickerList.newlySelectedTopics
            if (!newlySelectedTopics.isEmpty() || !allFollowedTopics.isEmpty()) {
                val additionalTopics = newlySelectedTopics.filter { it.isTopic }
                val additionalMagazines = newlySelectedTopics.filter { it.isMagazine }
                val unselectTopics = allFollowedTopics.filter { it.isTopic }
                val unselectMagazines = allFollowedTopics.filter { it.isMagazine }

                if (topicPickerList.isForYou) {
                    // when setting primary follows, newly selected items are marked selected and moved to the front of the first profile group
                    additionalTopics.forEach { it.isSelected = true }
                    additionalMagazines.forEach { it.isSelected = true }

                    // Needs at least one profile group, because first() throws on an empty list.
                    val profileGroup = profileGroups.first()

                    // deduplicate and prepend topics and magazines, preserving selected order
                    for (selected in additionalTopics) {
                        // Removes only the first match for each selected id. This means re-adding
                        // at the front moves an existing entry instead of duplicating it.
                        profileGroup.topics.find { Section.remoteIdsEqual(selected.remoteid, it.remoteid) }?.let { found ->
                            profileGroup.topics.remove(found)
                        }
                    }
                    for (selected in additionalMagazines) {
                        profileGroup.magazines.find { Section.remoteIdsEqual(selected.remoteid, it.remoteid) }?.let { found ->
                            profileGroup.magazines.remove(found)
                        }
                    }
                    // Example: selected topics [A, B] and a group holding [C, B] give [C] after
                    // removal, then [A, B, C].
                    profileGroup.topics.addAll(0, additionalTopics)
                    profileGroup.magazines.addAll(0, additionalMagazines)

                    // uncheck any deselected topics and magazines in the default group
                    for (deselected in unselectTopics) {
                        // Deselected items are looked up in the default group only, and matches in
                        // the profile groups keep their state.
                        topicPickerList.defaultGroup.topics.find { Section.remoteIdsEqual(deselected.remoteid, it.remoteid) }?.let { it.isSelected = false }
                    }
                    for (deselected in unselectMagazines) {
                        topicPickerList.defaultGroup.magazines.find { Section.remoteIdsEqual(deselected.remoteid, it.remoteid) }?.let { it.isSelected = false }
                    }
                } else {
                    // Outside the "for you" case, items are prepended without removing duplicates
                    // and without setting isSelected. The pending followed items are not applied
                    // and are just cleared below.
                    topicPickerList.defaultGroup.topics.addAll(0, additionalTopics)
                    topicPickerList.defaultGroup.magazines.addAll(0, additionalMagazines)
                }
                // All rows are dropped first, so the regenerate calls below rebuild the whole row
                // set, default group first.
                topicPickerList.rows.clear()

                // re-generate package with newly added topics at the top
                topicPickerList.regenerate(topicPickerList.defaultGroup)

                // and re-generate the profile group packages
                profileGroups.forEach { topicPickerList.regenerate(it) }

                // finally, cleanup
                newlySelectedTopics.clear()
                allFollowedTopics.clear()
            }

            // The mode is restored even when nothing was pending, which returns the tab that
            // setTabDisplayMode chose.
            topicPickerList.displayMode = topicPickerList.displayModeAfterUpdate
            topicPickerList.adapter.notifyDataSetChanged()
        }
        scrollToPosition(0)
    }

    /** A tap on a topic tag or a magazine: flips its selection, redraws it and tells the listener. */
    fun onTopicClicked(topic: TopicInfo) {
        // toggleSelection returns the current selection map, and that map is what the listener
        // receives.
        val topicPickerList = topicPickerList ?: return
        val selection = topicPickerList.toggleSelection(topic)
        topicAdapter.notifyDataSetChanged()
        onSelectedTopicsChangedListener?.onSelectedTopicsChanged(selection, topic)
    }

    interface OnSelectedTopicsChangedListener {
        fun onSelectedTopicsChanged(iNewTopicsToFollow: HashMap<String, TopicInfo>, iTopic: TopicInfo)
    }

    /**
     * Adapter for topic rows, headers, "more" toggles and magazine rows.
     */
    inner class TopicCloudAdapter : Adapter<ViewHolder>() {
        /**
         * Relies on the TopicInfo stored in the view's tag during binding.
         */
        val itemClickListener = OnClickListener { view -> onTopicClicked(view.tag as TopicInfo) }
        val magazineClickListener = { _: View, magazine: TopicInfo -> onTopicClicked(magazine) }

        override fun getItemCount() =
            topicPickerList?.items()?.size ?: 0

        /**
         * Types in use are 0 for topic rows, 1 for headers, 3 for more toggles and anything else
         * for magazine rows. With no list, every position reports 0.
         */
        override fun getItemViewType(position: Int): Int {
            val item = topicPickerList?.items()?.get(position)
            item?.let { return item.type }
            return 0
        }

        /**
         * Type 2, and any type not listed, builds a magazine row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (viewType) {
                0 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(topicRowLayoutResId, parent, false)
                    TopicRowViewHolder(view, itemClickListener)
                }

                1 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.board_related_topic_row_header, parent, false)
                    HeaderViewHolder(view)
                }

                3 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.board_related_topic_more_toggle, parent, false)
                    MoreToggleViewHolder(view)
                }

                else -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.board_related_magazine_item, parent, false)
                    MagazineViewHolder(view, magazineClickListener)
                }
            }
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            // Items are fetched again by position for each bind, so they always reflect the list's
            // current items().
            val tpl: TopicPickerList = topicPickerList ?: return
            val viewType = getItemViewType(position)
            if (viewType == 0) {
                val rowViewHolder = viewHolder as TopicRowViewHolder
                val topics: List<TopicInfo> = (tpl.items()[position] as TopicPickerList.TopicRow).topics
                // A row has four tag views, and extra views are hidden with GONE. Example: a row
                // holding two topics shows tags 1 and 2 and removes 3 and 4 from the layout.
                for ((i, topicTagView) in rowViewHolder.topicTagViews.withIndex()) {
                    if (i < topics.size) {
                        val topic = topics[i]
                        shownTopicsSet.add(topic.remoteid)
                        // The tag carries the topic to itemClickListener when the view is tapped.
                        topicTagView.tag = topic
                        topicTagView.setTopicText(topic.title)
                        topicTagView.isSelected = topic.isSelected
                        topicTagView.visibility = View.VISIBLE
                    } else {
                        topicTagView.visibility = View.GONE
                    }
                }
            } else if (viewType == 1) {
                val headerViewHolder = viewHolder as HeaderViewHolder
                val header = tpl.items()[position] as TopicPickerList.HeaderRow
                headerViewHolder.headerRowTextView.text = header.text

                // Compact mode and being the first item pick the padding. Example: a compact
                // header at position 0 gets spacing_24, and a non-compact header further down gets
                // spacing_32.
                val headerTopPadding = when {
                    compactMode && position == 0    -> R.dimen.spacing_24
                    compactMode                     -> R.dimen.spacing_12
                    position == 0                   -> R.dimen.spacing_10
                    else                            -> R.dimen.spacing_32
                }

                val paddingDim = resources
                    .getDimensionPixelSize(headerTopPadding)
                // Only the top padding changes, and the other three sides keep the layout's
                // values.
                headerViewHolder.headerRowTextView.setPadding(
                    headerViewHolder.headerRowTextView.paddingLeft,
                    paddingDim,
                    headerViewHolder.headerRowTextView.paddingRight,
                    headerViewHolder.headerRowTextView.paddingBottom)
            } else if (viewType == 3) {
                val moreToggleViewHolder = viewHolder as MoreToggleViewHolder
                val moreToggleItem = tpl.items()[position] as TopicPickerList.MoreToggleRow
                val group = moreToggleItem.group
                val itemType = moreToggleItem.itemType
                val totalCount = moreToggleItem.totalCount
                val showingAll = moreToggleItem.showingAll
                // expanded state is kept on the group, separately for topics and magazines
                val currentlyShowingAll = if (itemType == "topic") group.topicsExpanded else group.magazinesExpanded
                val context = moreToggleViewHolder.itemView.context
                // The current state is read from the group rather than the row, so the label
                // follows toggleExpanded even before the rows are rebuilt.
                if (currentlyShowingAll) {
                    val drawable = AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_expand_less_small
                    )!!
                    moreToggleViewHolder.textView
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            drawable,
                            null
                        )
                    moreToggleViewHolder.textView.text = context.getString(R.string.tune_show_less)
                } else {
                    val drawable = AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_expand_more_small
                    )!!
                    moreToggleViewHolder.textView
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            drawable,
                            null
                        )
                    // When collapsed, the row's showingAll flag selects the "view all N followed"
                    // label with totalCount, and otherwise the generic "more" label. Any item type
                    // other than "topic" is treated as magazines.
                    moreToggleViewHolder.textView.text = if (itemType == "topic" && showingAll) {
                        context.getString(R.string.view_all_number_followed_topics, totalCount.toString())
                    } else if (itemType == "topic") {
                        context.getString(R.string.more_topics)
                    } else if (itemType == "magazine" && showingAll) {
                        context.getString(R.string.view_all_number_followed_magazines, totalCount.toString())
                    } else {
                        context.getString(R.string.more_magazines)
                    }
                }
                // Reassigned on every bind so that a recycled view toggles the row it currently
                // shows.
                moreToggleViewHolder.itemView.setOnClickListener { tpl.toggleExpanded(moreToggleItem) }
            } else {
                val magazineViewHolder = viewHolder as MagazineViewHolder
                val magazineRow = tpl.items()[position] as TopicPickerList.MagazineRow
                val item = magazineRow.magazine
                // Reassigned on every bind so that a recycled view reports the magazine it
                // currently shows.
                magazineViewHolder.itemView.setOnClickListener { magazineViewHolder.clickListener(it, item) }
                magazineViewHolder.setMagazine(item)
            }
        }
    }

    inner class TopicRowViewHolder(itemView: View, il: OnClickListener) : ViewHolder(itemView) {
        /**
         * The four tag views are bound in this order, and onBindViewHolder fills them by the same
         * index.
         */
        val topicTagViews: List<TopicTagView> by bindViews(
            R.id.topic_1,
            R.id.topic_2,
            R.id.topic_3,
            R.id.topic_4)

        init {
            topicTagViews.forEach {
                // The shared listener is set once when the holder is created, and binding only
                // changes each view's tag.
                it.setOnClickListener(il)
                it.setTouchScalingEnabled(true)
            }
        }
    }

    inner class MagazineViewHolder(
        itemView: View,
        val clickListener: (View, TopicInfo) -> Unit
    ) : ViewHolder(itemView) {
        private val thumbnail: ImageView by bindView(R.id.board_related_magazine_thumbnail)
        private val title: TextView by bindView(R.id.board_related_magazine_title)
        private val byLine: TextView by bindView(R.id.board_related_magazine_by)
        private val checkbox: ImageView by bindView(R.id.board_related_magazine_checkbox)
        private val followers: TextView by bindView(R.id.board_related_magazine_followers)

        fun setMagazine(magazine: TopicInfo) {
            val context = itemView.context
            title.text = magazine.title
            // Without an author, the byline is set to empty text rather than hidden.
            byLine.text = if (magazine.author.isNullOrEmpty()) "" else
                 context.getString(R.string.toc_magazine_byline_lowercase, magazine.author)

            // Passing null hides the follower count when no formatted count is present.
            followers.setTextOrHide(if (!magazine.followersFormatted.isNullOrEmpty()) context.getString(
                    R.string.follower_header_view_placeholder_format,
                    magazine.followersFormatted) else null)

            // Loads through the picker's context rather than the item view's context.
            ImageLoader.with(this@TopicPickerCloud.context).load(magazine.tileImage).into(thumbnail)

            // The checkbox shows only for selected magazines and is removed from the layout
            // otherwise.
            checkbox.visibility = if (magazine.isSelected) View.VISIBLE else View.GONE
        }
    }

    inner class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        val headerRowTextView: TextView by bindView(R.id.board_related_topic_row_header)
    }

    inner class MoreToggleViewHolder(itemView: View) : ViewHolder(itemView) {
        val textView: TextView by bindView(R.id.board_related_topic_more_toggle)
    }
}
