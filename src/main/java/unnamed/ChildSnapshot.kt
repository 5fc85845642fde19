/*
 * Implements a snapshot nested in a parent: construction registers it through nested(), and either
 * dispose or a successful apply unregisters it once through unnest(), guarded by flushed. Apply
 * merges this snapshot's modified set, invalid ids, previous ids and pinned handles into the
 * parent under the lock, and fails without any change when the parent is already applied or
 * disposed.
 */
package unnamed

/**
 * Snapshot nested inside a parent snapshot. Applying it merges its changes, ids and pinned
 * handles into the parent.
 */
class ChildSnapshot(
    id: Long,
    invalid: SnapshotIdSet,
    readObserver: ((Any) -> Unit)?,
    writeObserver: ((Any) -> Unit)?,
    val parent: Snapshot
) : Snapshot(id, invalid, readObserver, writeObserver) {
    /**
     * Set once unnest has run, so a dispose after apply, or a second dispose, never unnests the
     * parent twice.
     */
    var flushed = false

    init {
        // The parent keeps this snapshot registered as nested until it is disposed.
        parent.nested()
    }

    override fun dispose() {
        if (!disposed) {
            super.dispose()
            if (!flushed) {
                flushed = true
                parent.unnest()
            }
        }
    }

    override fun apply(): ApplyResult {
        if (!parent.applied && !parent.disposed) {
            val modified = this.modified
            val snapshotId = this.snapshotId
            // Merges are computed before the lock is taken, against the parent's id and invalid
            // set.
            val merges = if (modified != null) computeMerges(parent.snapshotId, this, parent.invalid) else null
            synchronized(lock) {
                checkOpen(this)
                if (modified != null && modified.size != 0) {
                    val result = applyChangesLocked(parent.snapshotId, modified, merges, parent.invalid)
                    if (result != ApplyResult.Success) {
                        return result
                    }
                    val parentModified = parent.modified
                    if (parentModified != null) {
                        parentModified.addAll(modified)
                    } else {
                        // With no set of its own, the parent takes this one and this snapshot
                        // drops its reference, so the two never hold the same set.
                        parent.modified = modified
                        this.modified = null
                    }
                } else {
                    closeLocked()
                }
                // The parent advances only when this id is newer, for example a child id of 12
                // over a parent id of 10.
                if (parent.snapshotId < snapshotId) {
                    parent.advance()
                }
                parent.invalid = parent.invalid.clear(snapshotId).andNot(previousIds)
                parent.recordPrevious(snapshotId)

                // Hand this snapshot's pinned handle over to the parent.
                val handle = pinnedHandle
                // Reset to -1 so this snapshot no longer owns the handle it passes on; a negative
                // handle means there is none.
                pinnedHandle = -1
                if (handle >= 0) {
                    parent.pinnedHandles += handle
                }

                synchronized(lock) {
                    parent.previousIds = parent.previousIds.or(previousIds)
                }

                val handles = pinnedHandles
                if (handles.isNotEmpty()) {
                    val parentHandles = parent.pinnedHandles
                    // A parent with no handles takes this collection directly instead of a
                    // concatenation.
                    parent.pinnedHandles = if (parentHandles.isNotEmpty()) parentHandles + handles else handles
                }
            }
            applied = true
            if (!flushed) {
                flushed = true
                parent.unnest()
            }
            return ApplyResult.Success
        }
        // Reached when the parent is already applied or disposed; no state is changed.
        return ApplyResult.Failure(this)
    }
}
