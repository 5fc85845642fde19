/*
 * Zero-argument callback that compares the values now produced by a node's minIntrinsicHeight and
 * maxIntrinsicHeight holders with the floats stored in minIntrinsicWidth and maxIntrinsicWidth. On
 * a change it refreshes focused bounds, invalidates the view and queues scroll events, then stores
 * the new values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.Rect
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import kotlin.jvm.internal.Lambda

class SemanticsBoundsUpdater(
    @JvmField val node: ScrollTracker,
    @JvmField val owner: AndroidComposeViewAccessibilityDelegateCompat,
) : Lambda<Unit>(0),
    Function0<Unit> {

    override fun invoke() {
        val layoutNode = this.node
        val minIntrinsicHeight = layoutNode.minIntrinsicHeight
        val maxIntrinsicHeight = layoutNode.maxIntrinsicHeight
        val minIntrinsicWidth = layoutNode.minIntrinsicWidth
        val maxIntrinsicWidth = layoutNode.maxIntrinsicWidth

        // A null holder or stored value counts as no change; e.g. a holder now yielding 120f
        // against a stored 100f gives 20f.
        val deltaHeightFromMin = if (minIntrinsicHeight != null && minIntrinsicWidth != null) {
            minIntrinsicHeight.value.invoke() - minIntrinsicWidth
        } else 0f
        val deltaHeightFromMax = if (maxIntrinsicHeight != null && maxIntrinsicWidth != null) {
            maxIntrinsicHeight.value.invoke() - maxIntrinsicWidth
        } else 0f

        if (deltaHeightFromMin != 0f || deltaHeightFromMax != 0f) {
            val depth = layoutNode.depth
            val owner = this.owner
            // layoutNode.depth is passed as the semantics node id for this lookup.
            val virtualIdForLayoutNode =
                owner.semanticsNodeIdToAccessibilityVirtualNodeId(depth)

            // Each focused node is looked up by its virtual id; a failure in one bounds update
            // does not skip the rest.
            owner.currentSemanticsNodes[owner.focusedVirtualViewId]?.let { focusedNode ->
                try {
                    owner.currentlyFocusedANI?.let {
                        val rectRoot: Rect = owner.boundsInScreen(focusedNode)
                        it.setBoundsInScreen(rectRoot)
                    }
                } catch (e: IllegalStateException) {
                    // Bounds stay unchanged when the node info rejects the update.
                }
            }

            owner.currentSemanticsNodes[owner.accessibilityFocusedVirtualViewId]?.let { focusedNode ->
                try {
                    owner.currentlyAccessibilityFocusedANI?.let {
                        val rectRoot: Rect = owner.boundsInScreen(focusedNode)
                        it.setBoundsInScreen(rectRoot)
                    }
                } catch (e: IllegalStateException) {
                    // Bounds stay unchanged when the node info rejects the update.
                }
            }
            owner.view.invalidate()
            val node = owner.currentSemanticsNodes[virtualIdForLayoutNode]?.semanticsNode
            val transparentRoot = node?.layoutNode
            // Scroll events are queued and the subtree reported only when the id maps to a current
            // node with a layoutNode.
            if (transparentRoot != null) {
                if (minIntrinsicHeight != null) {
                    // The min holder feeds horizontal events and the max holder vertical ones.
                    owner.pendingHorizontalScrollEvents[virtualIdForLayoutNode] = minIntrinsicHeight
                }

                if (maxIntrinsicHeight != null) {
                    owner.pendingVerticalScrollEvents[virtualIdForLayoutNode] = maxIntrinsicHeight
                }

                owner.notifySubtreeAccessibilityStateChangedIfNeeded(transparentRoot)
            }
        }

        // Stored even without a change, so after the 120f example the next run sees 120f against
        // 120f and does nothing.
        if (minIntrinsicHeight != null) {
            layoutNode.minIntrinsicWidth = minIntrinsicHeight.value.invoke()
        }

        if (maxIntrinsicHeight != null) {
            layoutNode.maxIntrinsicWidth = maxIntrinsicHeight.value.invoke()
        }
    }
}
