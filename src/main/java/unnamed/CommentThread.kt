/*
 * Holds one comment thread with its paging key and counts, compares by value over its five
 * constructor fields, and renders the thread as indented text.
 */
package unnamed

import com.flipboard.data.models.Commentary

class CommentThread(val id: String, val pageKey: String?, val comments: ArrayList<Commentary>,
                    val totalCount: Int, val extras: LinkedHashMap<String, Int>) {

    /**
     * Ids of comments whose id is non-null, in list order, copied once at construction. Later
     * edits to comments don't update it, and equals ignores it.
     */
    val commentIds = ArrayList<String>(comments.mapNotNullTo(ArrayList(10)) { it.id })
    
    override fun equals(other: Any?): Boolean {
        return this === other || (other is CommentThread
                && id == other.id
                && pageKey == other.pageKey
                && comments == other.comments
                && totalCount == other.totalCount
                && extras == other.extras)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (pageKey?.hashCode() ?: 0)
        result = 31 * result + comments.hashCode()
        result = 31 * result + totalCount.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        // Roots are numbered from 1 and right-aligned: with 12 roots pad is 2, so root 3 prints as
        // "[ 3] ". Replies are indented to the same text column, plus 3 spaces per ancestor beyond
        // the first, so a reply with 3 ancestors gets 6 extra spaces.
        val stringBuilder = StringBuilder()
        stringBuilder.appendLine("THREAD (id = $id)")
        pageKey?.let { stringBuilder.appendLine("       (pageKey = $pageKey)") }
        if (comments.isEmpty()) {
            stringBuilder.appendLine("       ~ No comments ~")
        } else {
            val nRoot = comments.count { it.ancestors.isEmpty() }
            val pad = nRoot.toString().length
            var rootIndex = 1
            comments.forEach { c ->
                if (c.ancestors.isEmpty()) {
                    val thisIndexStr = rootIndex.toString()
                    rootIndex++
                    stringBuilder.append("       [" + " ".repeat(pad - thisIndexStr.length) + thisIndexStr + "] ")
                } else {
                    val depth = maxOf(c.ancestors.size - 1, 0)
                    stringBuilder.append(("        " + " ".repeat(pad) + "  " + " ".repeat(3 * depth)))
                }
                stringBuilder.appendLine("${c.text}   <${c.id}>")
            }
        }
        return stringBuilder.toString()
    }
}
