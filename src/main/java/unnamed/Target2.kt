package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition

/**
 * Extends Composition with the steps of a recompose cycle: recording reads, writes, invalidations
 * and movable state, composing under a scope, and applying or flushing the recorded changes.
 */
interface Target2 : Composition {

    fun wrapSnapshot(snapshot: Snapshot): Snapshot

    fun applyChanges(changes: ChangeList)

    fun recordMovableState(state: MovableState)

    fun applyPendingChanges()

    fun recordModificationsOf(scopes: ReadOnlyScatterSet)

    fun recordInvalidations(invalidations: ArrayList<*>)

    fun hasPendingWrites(values: Set<Any>): Boolean

    fun recordInvalidStateRead(value: Any)

    /**
     * Runs the block with another Target2 and an index as its scope and returns the block's own
     * result.
     */
    fun <R> composeScoped(target: Target2, index: Int, block: () -> R): R

    fun hasInvalidations(): Boolean

    fun setContent(content: (Composer, Int) -> Unit)

    fun recordReadOf(value: Any)

    fun dispose()

    fun prepareCompose()

    fun flushPending()

    fun recomposeAll()

    fun isComposing(): Boolean
}
