/*
 * A layout node that, on detach, unregisters itself from its owner's holder map. It clears its own
 * state, detaches the mapped entry, drops that entry from the pending set, removes the mapping and
 * adds the entry to the owner's released list. Without an owner, detach does nothing.
 */
package unnamed

class LayoutSnapshotNode(
    interactions: NodeInteractions,
    flag: Boolean,
    extent: Float,
    color: NodeColorSource,
    alpha: NodeAlphaSource
) : LayoutNode2(interactions, flag, extent, color, alpha), ViewHolder {

    var owner: SpanHolder? = null

    var holder: HolderView? = null

    override fun detach() {
        val owner = owner
        if (owner != null) {
            // clearState runs whenever an owner is set, even if this node has no map entry.
            clearState()
            with(owner.holder) {
                val entry = map[this@LayoutSnapshotNode]
                if (entry != null) {
                    entry.detach()

                    // The map is read again after entry.detach() and before the mapping is removed
                    // below.
                    val pair = map[this@LayoutSnapshotNode]
                    if (pair != null) {
                        pending.remove(pair)
                    }

                    map.remove(this@LayoutSnapshotNode)
                    owner.released += entry
                }
            }
        }
    }

    override fun clearState() {
        holder = null
        nop(this)
    }

}
