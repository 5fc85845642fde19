/*
 * Manages two delegates: a node made by the start or end factory, chosen by useEnd, and a
 * LayoutDelegate built from the stored policy, orientation, constraints and settings. onAttach
 * builds both. updateState, a layout direction change, or a density change seen in refresh
 * rebuilds the factory node when its inputs change, then pushes the current values into the
 * LayoutDelegate. isLtr is recomputed on each of these paths before it is passed on.
 */
package unnamed

import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.gestures.Orientation

/**
 * Modifier node that delegates to a [LayoutDelegate] and to the node created by the start or
 * end factory.
 */
internal class LayoutDelegateNode : DelegatingModifierNode(), CompositionLocalConsumer, RefreshingObserverNode {
    var measurePolicy: MeasurePolicy2? = null
    var orientation: Orientation? = null
    var isWrapped: Boolean = false
    var constraints: FloatHolder? = null
    var layoutSettings: SyncSource? = null
    var useEnd: Boolean = false
    var startFactory: NodeFactory3? = null
    var delegate: LayoutDelegate? = null
    var delegatedNode: DelegatingNode? = null
    var density: LocalDensity? = null
    var endFactory: NodeFactory3? = null
    var isLtr: Boolean = false

    override fun isRetained(): Boolean = false
    override fun onAttach() {
        // isLtr is set before the LayoutDelegate is built below, because it is passed into its
        // constructor.
        isLtr = isLayoutLtr()
        attachNode()

        // The LayoutDelegate is built once; later attaches reuse it, and changes reach it through
        // update.
        if (delegate == null) {
            val uxa1 = measurePolicy
            val nc = if (useEnd) endFactory else startFactory
            val kh = constraints
            val ya = orientation
            val z = isWrapped
            val z1 = isLtr
            val rp = layoutSettings
            val qxa1 = LayoutDelegate(kh, rp, ya, nc, uxa1, z, z1)
            delegateNode(qxa1)
            delegate = qxa1
        }
    }

    override fun onDetach() {
        // Only the factory node is undelegated; delegate keeps its value, so the next onAttach
        // does not build a new one.
        delegatedNode?.let { undelegateNode(it) }
    }

    override fun onLayoutDirectionChanged() {
        val b2 = isLayoutLtr()
        // Only an actual direction change triggers an update, so repeated callbacks with the same
        // direction do nothing.
        if (isLtr != b2) {
            isLtr = b2

            val uxa1 = measurePolicy
            val ya = orientation
            val z: Boolean = useEnd
            val nc: NodeFactory3? = if (z) endFactory else startFactory

            val z1 = isWrapped

            updateState(constraints,
                layoutSettings,
                ya,
                nc,
                uxa1,
                z,
                z1)
        }
    }


    fun attachNode() {
        val hn = delegatedNode
        if (hn == null) {
            if (useEnd) {
                SnapshotObserverKt.observe(this) {}
            }
            val nc: NodeFactory3? = if (useEnd) endFactory else startFactory
            if (nc != null) {
                val hn1 = nc.create()
                // A factory node that is already attached is neither delegated nor stored, so
                // delegatedNode stays null.
                if (!hn1.node.isAttached) {
                    delegateNode(hn1)
                    delegatedNode = hn1
                }
            }
        } else if (!hn.node.isAttached) {
            // Re-attach the existing node when it is no longer attached.
            delegateNode(hn)
        }
    }


    fun isLayoutLtr(): Boolean {
        val s = LayoutDirection.Ltr
        val s1: LayoutDirection = if (isAttached)
            NodeUtilsKt2.requireOwnerNode(this).layoutDirection else s

        val ya = orientation
        // Vertical orientation counts as left to right in either direction, and before attach the
        // direction is taken as Ltr. For example, Rtl with Horizontal gives false, while Rtl with
        // Vertical gives true.
        return (s1 != LayoutDirection.Rtl) || (ya == Orientation.Vertical)
    }


    fun updateState(
        kh: FloatHolder?,
        rp: SyncSource?,
        ya: Orientation?,
        nc: NodeFactory3?,
        uxa1: MeasurePolicy2?,
        z: Boolean,
        z1: Boolean,
    ) {
        measurePolicy = uxa1
        orientation = ya
        var changed = false
        if (useEnd != z) {
            useEnd = z
            changed = true
        }
        var factoryChanged = false
        if (startFactory != nc) {
            startFactory = nc
            factoryChanged = true
        }
        // The factory node is rebuilt when useEnd flips, or when the start factory changed while
        // the start side is in use. A new start factory with useEnd true is only stored.
        if (changed || (factoryChanged && !z)) {
            delegatedNode?.let { undelegateNode(it) }
            delegatedNode = null
            attachNode()
        }

        isWrapped = z1

        constraints = kh
        layoutSettings = rp
        // Recomputed after orientation was assigned above, because isLayoutLtr reads it.
        isLtr = isLayoutLtr()

        delegate?.update(kh,
            rp,
            ya,
            if (useEnd) endFactory else startFactory,
            uxa1,
            z1,
            isLtr)
    }


    override fun refresh() {
        val oc = readModifierLocal(this, DensityKeys.key) as LocalDensity?

        if (oc != density) {
            density = oc
            // With endFactory cleared, attachNode finds no factory while useEnd is set and leaves
            // delegatedNode null.
            endFactory = null

            delegatedNode?.let { undelegateNode(it) }
            delegatedNode = null
            attachNode()

            delegate?.update(constraints,
                layoutSettings,
                orientation,
                if (useEnd) endFactory else startFactory,
                measurePolicy,
                isWrapped,
                isLtr)
        }
    }
}
