/*
 * Feeds a RecyclerView a list of user links, with an optional trailing loading row represented by
 * a sentinel item. Pages are appended through setItems, which removes the old sentinel, inserts
 * the new links and re-adds the sentinel when more may follow. Each change is notified by position
 * so the list can animate. Binding the loading row calls the load-more callback, and tapping a
 * user row passes its link to the listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import flipboard.core.R
import flipboard.gui.UsernameTextView
import flipboard.model.FeedSectionLink

class UserListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnUserSelectedListener? = null
    var onLoadMoreClick: (() -> Unit)? = null
    /**
     * The sentinel for the loading row. Rows are told apart by its subhead text, so a real link
     * with that same subhead would also be shown as a loading row.
     */
    val loadingRow = FeedSectionLink()
    val items = ArrayList<FeedSectionLink>()

    init {
        loadingRow.subhead = "loadingRow"
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Compares subhead text, not identity with the sentinel.
        return if (item.subhead == loadingRow.subhead) TYPE_LOADING_ROW else TYPE_USER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_LOADING_ROW -> {
                // Fires every time the loading row is bound, for example when it scrolls into
                // view, so the callback can run more than once for the same page.
                onLoadMoreClick?.invoke()
            }
            TYPE_USER -> {
                val userViewHolder = holder as UserViewHolder
                val link = items[position]
                // Stored so the click handler set up in the holder reports the link currently
                // shown.
                userViewHolder.link = link
                userViewHolder.titleTextView.text = link.title
                userViewHolder.titleTextView.setVerifiedType(link.verifiedType)
                userViewHolder.descriptionTextView.setTextOrHide(link.description)

                val request = ImageLoader.with(userViewHolder.avatarImageView.context)
                request.circleCrop()
                request.placeholderResId = R.drawable.avatar_default
                request.load(link.image)
                request.into(userViewHolder.avatarImageView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING_ROW) LoadingViewHolder(parent) else UserViewHolder(parent)
    }

    fun setItems(items: List<FeedSectionLink>, showLoadingProgress: Boolean) {
        val currentItems = this.items

        // If there is a current loading progress row, remove it before showing more items
        if (!currentItems.isEmpty()) {
            // Only a trailing sentinel is removed. The new items then start at its old position.
            if (currentItems.last() == loadingRow) {
                val pos = itemCount - 1
                currentItems.removeAt(pos)
                notifyItemRemoved(pos)
            }
        }

        // Add all the new items to the list
        if (!items.isEmpty()) {
            // Example: with 20 users plus the sentinel, the sentinel leaves index 20 and 10 new
            // items fill indices 20 to 29.
            val pos = itemCount
            currentItems.addAll(items)
            notifyItemRangeInserted(pos, items.size)
        }

        if (showLoadingProgress) {
            currentItems.add(loadingRow)
            // Continuing that example, the sentinel returns at index 30.
            notifyItemInserted(itemCount - 1)
        }
    }

    inner class LoadingViewHolder constructor(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_list_row_loading, parent, false))

    inner class UserViewHolder constructor(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_list_row, parent, false)) {
        /**
         * Null until the first bind, so a click before binding passes null to the listener.
         */
        var link: FeedSectionLink? = null
        val titleTextView: UsernameTextView by bindView(R.id.user_list_row_title)
        val descriptionTextView: TextView by bindView(R.id.user_list_row_description)
        val avatarImageView: ImageView by bindView(R.id.user_list_row_avatar)

        init {
            itemView.setOnClickListener {
                listener?.onValueSelected(link)
            }
        }
    }

    companion object {
        /**
         * onCreateViewHolder treats any type other than the loading type as a user row.
         */
        private const val TYPE_USER = 1
        private const val TYPE_LOADING_ROW = 0
    }
}
