/*
 * Holds one item's id, comments page key, comment count and nested commentary as decoded by
 * kotlinx.serialization, with the id read from the "id" key. Two static helpers walk a commentary
 * tree depth first through referredByItems and add ids to a collection the caller owns. equals and
 * hashCode cover all four fields.
 */
package com.flipboard.networking.flap.data

import com.flipboard.networking.flap.response.Item
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CommentaryResultItem {

    @SerialName("id")
    val itemId: String? = null
    val commentsPageKey: String? = null
    val commentCount: Int? = null
    val commentary: List<Item>? = null

    companion object {

        // Adds the ids of the given items and, recursively, of the items that refer to them
        @JvmStatic
        fun collectItemIds(items: MutableCollection<String>, commentary: List<Item>?) {
            // A null list adds nothing. An item without an id is skipped, but the items referring
            // to it are still visited, parent before children.
            commentary?.forEach { item ->
                item.id?.let { items.add(it) }
                collectItemIds(items, item.referredByItems)
            }
        }

        /**
         * Follows the same referredByItems links as collectItemIds and adds ids in the same order.
         * Repeated ids are kept only if the passed collection allows duplicates.
         */
        @JvmStatic
        fun collectNestedItemIds(items: MutableCollection<String>, nestedItems: List<Item>?) {
            nestedItems?.forEach { item ->
                item.id?.let { items.add(it) }
                collectNestedItemIds(items, item.referredByItems)
            }
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentaryResultItem) return false

        if (itemId != other.itemId) return false
        if (commentsPageKey != other.commentsPageKey) return false
        if (commentCount != other.commentCount) return false
        if (commentary != other.commentary) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId?.hashCode() ?: 0
        result = 31 * result + (commentsPageKey?.hashCode() ?: 0)
        // A null count hashes like 0, which is consistent with equals, since equals still tells
        // the two apart.
        result = 31 * result + (commentCount ?: 0)
        result = 31 * result + (commentary?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommentaryResultItem(id=$itemId, commentsPageKey=$commentsPageKey, commentCount=$commentCount, commentary=$commentary)"
    }

}
