/*
 * Job finished by hand: complete() and completeExceptionally() pass a final state to
 * makeCompleting, and handlesErrors is true only if some ancestor job handles errors.
 */
package unnamed

import kotlinx.coroutines.ParentJob

open class CompletableResult(parent: ParentJob?) : JobBase(true), CompletableHandle {
    init {
        // This must run before hasCompletedParent's initializer, and Kotlin runs them in
        // declaration order, so initParentJob has already run when the parent walk starts.
        initParentJob(parent)
    }
    // True when some job up the parent chain handles errors.
    val hasCompletedParent = (JobBase.parentHandleField.get(this) as? ChildNode).let { parentNode ->
        if (parentNode != null) {
            var node = parentNode.owner()
            while (true) {
                if (node.handlesErrors) return@let true
                node = (JobBase.parentHandleField.get(node) as? ChildNode)?.owner() ?: break
            }
        }
        false
    }
    override val handlesErrors: Boolean get() = hasCompletedParent
    override val cancelCompletes: Boolean get() = true
    override fun completeExceptionally(e: Throwable) = makeCompleting(FailedState(false, e))
    override fun complete() = makeCompleting(Unit)
}
