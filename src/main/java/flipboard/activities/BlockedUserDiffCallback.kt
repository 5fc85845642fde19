/*
 * Tells DiffUtil how to diff blocked-user rows. Rows with the same link count as one item, and a
 * row is redrawn only when its blocked flag changes.
 */
package flipboard.activities

import androidx.recyclerview.widget.DiffUtil

class BlockedUserDiffCallback :
    DiffUtil.ItemCallback<ManageBlockedUsersActivity.BlockedUserItem>() {

    override fun areItemsTheSame(
        oldItem: ManageBlockedUsersActivity.BlockedUserItem,
        newItem: ManageBlockedUsersActivity.BlockedUserItem
    ): Boolean {
        return oldItem.link == newItem.link
    }

    override fun areContentsTheSame(
        oldItem: ManageBlockedUsersActivity.BlockedUserItem,
        newItem: ManageBlockedUsersActivity.BlockedUserItem
    ): Boolean {
        return oldItem.blocked == newItem.blocked
    }
}
