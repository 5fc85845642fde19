/*
 * Forwards fling velocities to the nearest attached NestedScrollNode ancestor of node and exposes
 * a coroutine scope through a replaceable provider. The node, parentNode, scope and scopeProvider
 * fields are set from outside, and each dispatch call reads them afresh. When nothing can take the
 * fling, Velocity(0L) is returned as zero velocity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.input.nestedscroll.NestedScrollNode
import androidx.compose.ui.node.findNearestAncestor
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

/**
 * Dispatches fling velocities from [node] to its nearest attached ancestor [NestedScrollNode].
 */
class NestedScrollDispatcher {
    /**
     * Defaults to reading scope, so coroutineScope throws until scope or the provider yields a
     * value.
     */
    internal var scopeProvider: () -> CoroutineScope? = { scope }

    internal var scope: CoroutineScope? = null

    internal var node: NestedScrollNode? = null
    internal var parentNode: NestedScrollNode? = null

    /**
     * Post-fling prefers the live ancestor and uses parentNode only when node is missing, detached
     * or has no ancestor; with neither it returns zero.
     */
    suspend fun dispatchPostFling(available: Velocity, consumed: Velocity): Velocity =
        if (node?.takeIf { it.isAttached }?.findNearestAncestor() == null) {
            // No attached ancestor: fall back to the last known parent node
            parentNode?.onPostFling(available, consumed) ?: Velocity(0L)
        } else {
            node?.takeIf { it.isAttached }?.findNearestAncestor()?.onPostFling(available, consumed)
                ?: Velocity(0L)
        }

    /**
     * Pre-fling has no parentNode fallback, so a missing or detached node or a missing ancestor
     * gives zero.
     */
    suspend fun dispatchPreFling(available: Velocity): Velocity =
        node?.takeIf { it.isAttached }?.findNearestAncestor()?.onPreFling(available) ?: Velocity(0L)

    /**
     * Throws IllegalStateException whenever the provider returns null.
     */
    val coroutineScope: CoroutineScope
        get() = scopeProvider()
            ?: error(
                "in order to access nested coroutine scope you need to attach " +
                    "dispatcher to the `Modifier.nestedScroll` first."
            )
}
