/*
 * Walks the circular node list stored under a key until it returns to the head, recording a
 * throwable per CompletionNode: the first is kept, later ones go to
 * MiscHelpers.addSuppressedUnlessSame with it. The kept one is thrown only after the walk; a
 * missing key does nothing.
 */
package unnamed

class JobCanceller {
    val jobs = KeyedStore<JobKey, NodeListHead>()

    fun cancelJob(key: JobKey) {
        var e: Throwable? = null
        jobs[key]?.run {
            var node = next() as ListNode
            while (node != this) {
                if (node is CompletionNode) {
                    try {
                        throw NullPointerException()
                    } catch (thrown: Throwable) {
                        e?.let {
                            MiscHelpers.addSuppressedUnlessSame(it, thrown)
                        } ?: let {
                            e = thrown
                        }
                    }
                }
                node = NodeLinks.unwrap(node.next())
            }
        }
        e?.let { throw it }
    }

    class CompletionNode : ListNode(), CompletionHandle
}
