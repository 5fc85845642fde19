/*
 * Shows a vertical list of TopicInfo items in which header rows and board rows share one
 * RecyclerView. The inner adapter reads the `boards` property directly for its item count, view
 * types and binding, so the list must be replaced through that property. Each item's class picks
 * its row: `HeaderInfo` gets the header layout, and any other item gets the board layout. Board
 * rows store their bound TopicInfo in the view tag, and the row's click listener reads it back to
 * call `onBoardClick`.
 */
package flipboard.gui.board

import unnamed.setTextOrHide
import unnamed.ThemeUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.model.TopicInfo
import flipboard.service.FlipboardManager
import unnamed.FeedItemText
import unnamed.SpaceItemDecoration
import unnamed.StringFormatter

class BoardsRecyclerView(context: Context, attrs: AttributeSet) :
        RecyclerView(context, attrs) {

    /**
     * Format strings are looked up only when the first board row needing them is bound.
     */
    private val followersFormat by lazy {
        context.getString(R.string.share_this_passion_format)
    }
    private val withOneAndMoreFormat by lazy {
        context.getString(R.string.vertical_description_with_1_topic)
    }
    private val withTwoAndMoreFormat by lazy {
        context.getString(R.string.vertical_description_with_2_topics)
    }
    private val marginBetweenGroups by lazy{
        resources.getDimensionPixelSize(R.dimen.item_space_overflow)
    }

    private val defaultHeaderColor by lazy {
        ContextCompat.getColor(context, R.color.brand_red)
    }
    /**
     * These theme colors are resolved once, at construction, unlike the lazy values above.
     */
    private val primaryTextColor = ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)
    private val tertiaryTextColor = ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context)
    private val secondaryTextColor = ThemeUtils.getThemeAttrColor(R.attr.textSecondary, context)

    private val adapter = BoardsAdapter()
    var onBoardClick: ((TopicInfo) -> Unit)? = null

    /**
     * Only assigning a new list runs `notifyDataSetChanged`, which refreshes every row. Changing
     * the contents of the current list never triggers a redraw.
     */
    var boards: List<TopicInfo> = emptyList()
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }

    init {
        setHasFixedSize(true)
        setLayoutManager(LinearLayoutManager(context))
        val borderDividerHeight = resources
                .getDimensionPixelSize(R.dimen.home_carousel_scrolling_item_border_inside)
        addItemDecoration(SpaceItemDecoration(
                1,
                borderDividerHeight
        ))
        overScrollMode = View.OVER_SCROLL_NEVER

        setAdapter(adapter)
    }

    inner class BoardsAdapter
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val viewType = 1

        override fun getItemCount(): Int {
            return boards.size
        }

        override fun getItemViewType(position: Int): Int {
            // Headers use view type 0, all other boards share one type
            return when(boards[position]) {
                is HeaderInfo -> 0
                else -> viewType
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast below relies on `getItemViewType` having given view type 0 only to
            // `HeaderInfo` items. The first row gets no top margin, while later headers get
            // `marginBetweenGroups` to separate groups. Related-result headers use the tertiary
            // color, and other headers use brand red.
            if (holder is HeaderHolder) {
                val headerItem = boards[position] as HeaderInfo
                (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        if (position > 0) marginBetweenGroups else 0
                holder.titleTextView.setTextColor(if(headerItem.isRelatedResult) tertiaryTextColor else defaultHeaderColor)
                holder.titleTextView.text = headerItem.title

            } else if (holder is BoardItemHolder) {
                val board = boards[position]

                // The order of checks matters here. A related `SearchResultTopicInfo` gets the
                // secondary color, a `CustomBoardInfo` gets the color of its own theme attribute,
                // and everything else gets the primary color.
                val titleTextColor = when {
                    board is SearchResultTopicInfo && board.isRelatedResult -> secondaryTextColor
                    board is CustomBoardInfo -> ThemeUtils.getThemeAttrColor(board.colorResId, context)
                    else -> primaryTextColor
                }
                holder.titleTextView.setTextColor(titleTextColor)
                holder.titleTextView.text = board.title
                val subsections = board.subsections

                // For example, subsections titled A, B and C use the two-topic format with A and
                // B. A single subsection uses the one-topic format. With no subsections and 1200
                // followers, the follower format gets the compact count. With 0 followers the
                // subtitle is null. A `CustomBoardInfo` gets an empty string when the user is
                // logged in, and the placeholder summary otherwise.
                val subtitle = when {
                    board is CustomBoardInfo -> if (FlipboardManager.instance.currentUser.isLoggedIn()) "" else context.getString(R.string.vertical_create_placeholder_summary)
                    subsections != null && subsections.isNotEmpty() ->
                        if (subsections.size > 1) {
                            val topic1 = subsections[0].title
                            val topic2 = subsections[1].title
                            StringFormatter.format(withTwoAndMoreFormat, topic1, topic2)
                        } else {
                            StringFormatter.format(withOneAndMoreFormat, subsections[0].title)
                        }
                    board.followers >= 1 ->
                        StringFormatter.format(followersFormat, FeedItemText.formatCompactCount(board.followers))
                    else -> null
                }
                // The subtitle view can be absent from the layout, hence the `?.` call.
                holder.subtitleTextView?.setTextOrHide(subtitle)
                // The click listener in `BoardItemHolder` reads this tag to know which board was
                // tapped.
                holder.itemView.tag = board
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when(viewType) {
                // View type 0 is the value `getItemViewType` returns for `HeaderInfo` items.
                0 -> HeaderHolder(parent)
                else -> {
                    BoardItemHolder(parent)
                }
            }
        }
    }

    // Special type of TopicInfo that represents a header in the list
    class HeaderInfo(title: String, val isRelatedResult: Boolean = false): TopicInfo() {
        /**
         * The title is set on the inherited TopicInfo field, so the adapter can read it like any
         * board's title.
         */
        init {
            this.title = title
        }
    }

    inner class HeaderHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.board_list_header, parent, false)) {

        val titleTextView = itemView.findViewById<TextView>(R.id.board_list_header_title)
    }

    inner class BoardItemHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.board_item, parent, false)) {

        val titleTextView = itemView.findViewById<TextView>(R.id.board_item_title)
        val subtitleTextView = itemView.findViewById<TextView>(R.id.board_item_subtitle)

        init {
            // The listener is attached once per holder and reads the board from the tag at click
            // time. Because of that, a recycled row reports whichever item was bound to it last.
            itemView.setOnClickListener { v ->
                val board = v.tag as TopicInfo
                onBoardClick?.invoke(board)
            }
        }
    }

    // Special topicInfo that represents a search result; related results get a secondary title color.
    class SearchResultTopicInfo(val isRelatedResult: Boolean): TopicInfo()

    /**
     * `colorResId` holds a theme attribute, not a color. The adapter resolves it with
     * `getThemeAttrColor` at bind time.
     */
    class CustomBoardInfo(title: String, var colorResId: Int = R.attr.textPrimary): TopicInfo() {
        init {
            this.title = title
        }
    }
}
