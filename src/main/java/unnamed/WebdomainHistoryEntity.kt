/*
 * Data class for a web domain and its optional hit count, with a DiffUtil comparator for
 * RecyclerView lists.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

data class WebdomainHistoryEntity(
    val domainSource: String,
    val hitCount: Long?
) {
    companion object{
        val domainWebComparator = object : DiffUtil.ItemCallback<WebdomainHistoryEntity>() {
            override fun areItemsTheSame(
                oldItem: WebdomainHistoryEntity,
                newItem: WebdomainHistoryEntity
            ): Boolean {
                // Items match only when they are the same instance, so an equal but newly built
                // entity counts as a different item.
                return oldItem === newItem
            }

            override fun areContentsTheSame(
                oldItem: WebdomainHistoryEntity,
                newItem: WebdomainHistoryEntity
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
