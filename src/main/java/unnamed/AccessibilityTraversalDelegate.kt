/*
 * Fills in the accessibility node for a view that stands for a Compose semantics node. It runs the
 * default delegate first, then sets visibility, the parent, and the traversal-before and
 * traversal-after links. The parent is found by climbing findParent() until reaching a node whose
 * nodes has 8. The traversal targets come from lookups keyed by this node's semanticsId.
 */
package unnamed

import android.view.View
import androidx.compose.ui.platform.AndroidComposeView

class AccessibilityTraversalDelegate(
    val composeView: AndroidComposeView,
    val semanticsNode: ComposeNodeFactory,
    val hostView: AndroidComposeView
) : AccessibilityDelegateBase() {
    override fun initializeNodeInfo(view: View, info: NodeInfoWrapper) {
        val iViewCompat = info.nodeInfo
        // Default initialization must come first, because the setters that follow overwrite what
        // it filled in.
        defaultDelegate.onInitializeAccessibilityNodeInfo(view, iViewCompat)
        val accessibilityDelegate = composeView.U
        if (accessibilityDelegate.v()) {
            // When v() on U returns true, the node is hidden from users whatever the default
            // delegate set.
            iViewCompat.setVisibleToUser(false)
        }
        // walk up to the nearest ancestor whose nodes include the semantics kind (mask 8)
        var parentSemanticsNode = semanticsNode.findParent()
        while (parentSemanticsNode != null) {
            if (parentSemanticsNode.nodes.has(8)) {
                break
            }
            parentSemanticsNode = parentSemanticsNode.findParent()
        }
        // The parent stays -1 in two cases: no ancestor with mask 8 exists, or that ancestor's id
        // equals semanticsOwner.a().g. In both cases the node is parented to hostView itself.
        var parentId = -1
        if (parentSemanticsNode != null) {
            val parentIdentity = parentSemanticsNode.semanticsId
            if (parentIdentity != composeView.semanticsOwner.a().g) {
                parentId = parentIdentity
            }
        }
        info.parentNodeId = parentId
        iViewCompat.setParent(hostView, parentId)
        val semanticsId = semanticsNode.semanticsId
        val beforeVirtualNodeId = accessibilityDelegate.Y.d(semanticsId)
        // A result of -1 means there is no before-target. Otherwise a real Android view found for
        // that id is used, and if none is found the virtual id under hostView is used.
        if (beforeVirtualNodeId != -1) {
            val beforeView = SemanticsViewLookup.viewForSemanticsId(composeView.androidViewsHandler, beforeVirtualNodeId)
            if (beforeView != null) iViewCompat.setTraversalBefore(
                beforeView
            ) else iViewCompat.setTraversalBefore(hostView, beforeVirtualNodeId)
            AndroidComposeView.J(
                composeView,
                semanticsId,
                iViewCompat,
                accessibilityDelegate.a0
            )
        }
        // The after-target follows the same pattern, but passes b0 to J instead of a0.
        val afterVirtualNodeId = accessibilityDelegate.Z.d(semanticsId)
        if (afterVirtualNodeId != -1) {
            val afterView = SemanticsViewLookup.viewForSemanticsId(composeView.androidViewsHandler, afterVirtualNodeId)
            if (afterView != null) iViewCompat.setTraversalAfter(afterView) else iViewCompat.setTraversalAfter(
                hostView,
                afterVirtualNodeId
            )
            AndroidComposeView.J(
                composeView,
                semanticsId,
                iViewCompat,
                accessibilityDelegate.b0
            )
        }
    }
}
