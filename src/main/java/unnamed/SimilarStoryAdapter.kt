/*
 * Feeds a RecyclerView a header row at position 0 and one story row per feed item after it. Every
 * position is offset by one, so adapter position p shows items[p - 1]. Header holders are inflated
 * but never bound. Story rows show the stripped title and a publisher name. The name comes from
 * the author section link or else a fallback. Each row also gets a click listener that receives
 * both the item index and the adapter position.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.service.Section

// Header row followed by one row per similar story
class SimilarStoryAdapter(context: Context, val section: Section, val items: List<FeedItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size + 1 // +1 for header

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return VIEW_TYPE_HEADER
        return VIEW_TYPE_STORY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SimilarStoryViewHolder) {
            // For example, position 3 binds items[2]. Position 0 never reaches here, because it
            // gets a HeaderViewHolder.
            val itemIndex = position - 1
            val item = items[itemIndex]
            holder.storyTitle.text = item.strippedTitle
            var sourceName: String? = item.authorSectionLink?.title
            // Author link titles that contain this host are dropped, so the fallback source name
            // is shown instead.
            if (sourceName?.contains("assets.publisher.example") == true) {
                sourceName = null
            }
            holder.storyPublisher.text = sourceName ?: FeedItemText.getSourceName(item)
            holder.similarStoryView.setOnClickListener(StoryRoundupClickListener(item, holder, this, itemIndex, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header, including VIEW_TYPE_STORY, creates a story holder.
        when (viewType) {
            VIEW_TYPE_HEADER -> return HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.similar_story_header, parent, false))
            else ->
                return SimilarStoryViewHolder(parent)
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class SimilarStoryViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.similar_story, parent, false)) {
        val storyTitle: TextView by bindView(R.id.similar_story_title)
        val storyPublisher: TextView by bindView(R.id.similar_story_publisher)
        val similarStoryView: View by bindView(R.id.similar_story_view)
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_STORY = 1
    }
}
