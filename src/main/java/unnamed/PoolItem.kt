/*
 * Holds a reference-counted pool entry. The first pin adds the item to its owner's items and pins
 * the parent, if one is set. Each later pin only raises the count, and the release that brings the
 * count back to 0 undoes both steps.
 */
package unnamed

class PoolItem constructor(
    override val key: Any,
    private val owner: ItemPool
) : PoolItemHandle, PoolItemHandle.PoolItemReleaser, ItemPool.Listener {
    /**
     * For example, after pin, pin, release, the count is 1 and the item stays in owner.items.
     */
    private var refCount: Int = 0
    private var pinnedReleaser: PoolItemHandle.PoolItemReleaser? = null
    override var index: Int = -1
    private val parentState: StateHolder<PoolItemHandle?> = stateOf(null)
    /**
     * Once this is true, pin fails its precondition and release does nothing.
     */
    private var disposed: Boolean = false

    override fun pin(): PoolItem {
        if (disposed) {
            PreconditionChecker.fail("Pin should not be called on an already disposed item ")
        }
        if (refCount == 0) {
            owner.items.add(this)
            // Holds the parent's releaser so the parent stays pinned while this item has any pins.
            pinnedReleaser = parentState.value?.pin()
        }
        refCount++
        return this
    }

    override fun release() {
        if (!disposed) {
            // A release without a matching pin fails here, before the count can go negative.
            if (refCount <= 0) {
                PreconditionChecker.fail("Release should only be called once")
            }
            refCount--
            if (refCount == 0) {
                owner.items.remove(this)
                pinnedReleaser?.release()
                pinnedReleaser = null
            }
        }
    }
}
