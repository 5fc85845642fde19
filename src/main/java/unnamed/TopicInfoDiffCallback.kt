/*
 * Lets DiffUtil treat two topics as the same item only when they are one object, and as unchanged
 * when equals holds.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import flipboard.model.TopicInfo

class TopicInfoDiffCallback : DiffUtil.ItemCallback<TopicInfo>() {
    override fun areItemsTheSame(oldItem: TopicInfo, newItem: TopicInfo) =
        oldItem === newItem

    override fun areContentsTheSame(oldItem: TopicInfo, newItem: TopicInfo) =
        oldItem == newItem
}
