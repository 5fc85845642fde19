/*
 * Emits a reusable layout node for subcomposition. The update block writes the owner, composition
 * context, measure policy, locals, materialized modifier and key hash onto the node through
 * setters. When the composer is not skipping, a side effect then asks the owner to refresh its
 * children.
 */
package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReusableComposeNode
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

// Marker used as the slot id of reused slots.
private val reusedSlotId = object {
    override fun toString(): String = "ReusedSlotId"
}

private val reusedSlotMarker = Any()

@Composable
fun reusedSlot(subcomposeOwner: SubcomposeOwner, modifier: Modifier, measurePolicy: (Any?, Any?) -> Any?) {
    val compositeKeyHash = currentCompositeKeyHash
    // Ties subcompositions to this point in the tree so they see its composition locals.
    val compositionContext = rememberCompositionContext()
    // Expands composed modifiers against this composer before they are set on the node.
    val materialized = currentComposer.materialize(modifier)
    val localMap = currentComposer.currentCompositionLocalMap
    // Each set call writes only on node creation or when its value differs from the previous
    // composition.
    ReusableComposeNode<LayoutTreeNode, Applier<Any>>(
        factory = LayoutTreeNode.factory,
        update = {
            set(subcomposeOwner, subcomposeOwner.rootSetter)
            set(compositionContext, subcomposeOwner.contextSetter)
            set(measurePolicy, subcomposeOwner.measurePolicySetter)
            set(localMap, UiNode.localsSetter)
            init(UiNode.nodeInit)
            set(materialized, UiNode.modifierSetter)
            set(compositeKeyHash, UiNode.keyHashSetter)
        }
    )
    if (!currentComposer.skipping) {
        // SideEffect runs after the composition is applied, so the refresh sees the node's new
        // values.
        SideEffect {
            subcomposeOwner.refreshChildren()
        }
    }
}
