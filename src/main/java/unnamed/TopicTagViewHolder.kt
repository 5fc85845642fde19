/*
 * Recycler view holder whose root view is exposed as a typed topic tag view.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import flipboard.gui.TopicTagView

class TopicTagViewHolder(val tagView: TopicTagView) : RecyclerView.ViewHolder(tagView)
