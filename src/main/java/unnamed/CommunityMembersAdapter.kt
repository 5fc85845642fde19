/*
 * Lists a group's people in a RecyclerView. The caller replaces items and calls refresh, and each
 * row shows the person's title, verified mark, description and round avatar. Binding the last row
 * asks onLoadMore for more. The holder keeps the bound person, so its single click listener always
 * opens whoever the row currently shows.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.UsernameTextView
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedSection
import flipboard.service.Section

/**
 * One page of a group's people ([type] is "members" or "experts"): a row per person that opens
 * their profile. Reaching the last row asks [onLoadMore] for the next page.
 */
class CommunityMembersAdapter(val activity: FlipboardActivity, val section: Section, val type: String) :
    RecyclerView.Adapter<CommunityMembersAdapter.MemberViewHolder>() {
    var items: List<FeedSection> = emptyList()
    var onLoadMore: ((CommunityMembersAdapter) -> Unit)? = null

    /**
     * Redraws every row, since items is replaced as a whole rather than changed in place.
     */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MemberViewHolder(parent)

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = items[position]
        holder.member = member
        holder.titleTextView.text = member.title
        holder.titleTextView.setVerifiedType(member.verifiedType)
        holder.descriptionTextView.setTextOrHide(member.authorDescription)
        ImageLoader.with(activity).circleCrop().apply { placeholderResId = R.drawable.avatar_default }
            .load(member.getImage()).into(holder.avatarImageView)
        // With 20 items, binding position 19 calls onLoadMore. It fires again each time that row
        // is bound, and nothing happens while onLoadMore is null.
        if (position == items.size - 1) onLoadMore?.invoke(this)
    }

    inner class MemberViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_list_row, parent, false)) {
        /**
         * Set on every bind, and read by the click listener at tap time, so a recycled row opens
         * its current person; a tap before the first bind does nothing.
         */
        var member: FeedSection? = null
        val titleTextView: UsernameTextView by bindView(R.id.user_list_row_title)
        val descriptionTextView: TextView by bindView(R.id.user_list_row_description)
        val avatarImageView: ImageView by bindView(R.id.user_list_row_avatar)

        init {
            itemView.setOnClickListener {
                // The profile opens with the list type as where the user came from, along with the
                // group's table-of-contents section id.
                member?.let { SectionFragmentBuilder.fromSectionId(it.remoteid, it.title).launch(activity, type, section.tocSection.remoteid) }
            }
        }
    }
}
