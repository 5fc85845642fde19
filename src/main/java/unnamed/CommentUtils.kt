/*
 * Flattens a commentary reply tree into one list in depth-first pre-order. Each node is stamped
 * with its thread, parent id, ancestor chain and inherited actors. countByParent then counts the
 * direct replies per parent id in such a list.
 */
package unnamed

import com.flipboard.data.models.Commentary

object CommentUtils {

    @JvmField
    val empty = CommentaryTree(emptyList())

    @JvmStatic
    fun flattenCommentary(commentary: Commentary, threadId: String, list: ArrayList<Commentary>) {
        commentary.threadId = threadId
        val actors = commentary.actors
        list.add(commentary)
        val indexItem = CommentaryMentions.mentionOf(commentary)
        indexItem?.let {
            actors.putIfAbsent(it.username, it)
        }
        commentary.referredByItems?.forEach {
            it.parentCommentId = commentary.id
            it.ancestors.addAll(commentary.ancestors)
            it.ancestors.add(commentary)
            // Runs after the parent's mention was added, so each reply inherits that username plus
            // all of the parent's actors, overwriting any same-named keys.
            it.actors.putAll(actors)
            flattenCommentary(it, threadId, list)
        }
    }

    @JvmStatic
    fun countByParent(list: ArrayList<Commentary>): LinkedHashMap<String, Int> {
        val map = LinkedHashMap<String, Int>()
        for (it in list) {
            val parent = it.parentCommentId
            if (parent != null) {
                map[parent] = (map[parent] ?: 0) + 1
            }
        }
        return map
    }

}
