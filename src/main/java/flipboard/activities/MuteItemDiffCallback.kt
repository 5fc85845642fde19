/*
 * Treats two muted entries as the same row when their titles match, and as changed only when their
 * muted flag differs.
 */
package flipboard.activities

import androidx.recyclerview.widget.DiffUtil

class MuteItemDiffCallback : DiffUtil.ItemCallback<MuteActivity.MutedItem>() {
    /**
     * Only the muted flag is compared, so a change to any other field of the same title is not
     * reported as changed content.
     */
    override fun areContentsTheSame(oldItem: MuteActivity.MutedItem, newItem: MuteActivity.MutedItem): Boolean {
        return oldItem.muted == newItem.muted
    }

    override fun areItemsTheSame(oldItem: MuteActivity.MutedItem, newItem: MuteActivity.MutedItem): Boolean {
        return oldItem.title == newItem.title
    }
}
