/*
 * Merges paging load states from a source and an optional mediator into one CombinedLoadStates,
 * publishes it through a read-only StateFlow and then notifies the registered listeners. Each
 * merge starts from the last published value, so a Loading state can carry over across calls.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CombinedStateHolder {
    val listeners = java.util.concurrent.CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
    private val _stateFlow: MutableStateFlow<CombinedLoadStates?> = MutableStateFlow(null)
    val stateFlow = _stateFlow.asStateFlow()

    fun updateState(source: LoadStates, mediator: LoadStates?) {
        var prevState: CombinedLoadStates?
        var newState: CombinedLoadStates
        // If another thread replaced the value between the read and the write, compareAndSet fails
        // and the merge reruns on the newer value; an equal result returns without notifying
        // anyone.
        do {
            prevState = _stateFlow.value

            val rs = prevState?.refresh ?: LoadState.NotLoading.notEndReached

            val newRefresh = mergeSyncState(
                prevState = rs,
                sourceSync = source.refresh,
                sourceSource = source.refresh,
                mediatorSource = mediator?.refresh
            )

            val newPrepend = mergeSyncState(
                prevState = prevState?.prepend ?: LoadState.NotLoading.notEndReached,
                sourceSync = source.refresh,
                sourceSource = source.prepend,
                mediatorSource = mediator?.prepend,
            )

            val newAppend = mergeSyncState(
                prevState = prevState?.append ?: LoadState.NotLoading.notEndReached,
                sourceSync = source.refresh,
                sourceSource = source.append,
                mediatorSource = mediator?.append,
            )

            newState = CombinedLoadStates(
                refresh = newRefresh,
                prepend = newPrepend,
                append = newAppend,
                source = source,
                mediator = mediator
            )

            if (prevState == newState) return
        } while (!_stateFlow.compareAndSet(prevState, newState))

        // Listeners run on the calling thread, and only after a successful set.
        for (listener in listeners) {
            listener(newState)
        }
    }

    companion object {
        /**
         * With no mediator the source value wins. If the previous state was Loading, it stays
         * Loading unless source refresh and the mediator are both NotLoading or the mediator has
         * an Error; otherwise the mediator value is used. Example: previous Loading, source
         * refresh Loading and mediator NotLoading gives Loading.
         */
        private fun mergeSyncState(
            prevState: LoadState,
            sourceSync: LoadState,
            sourceSource: LoadState,
            mediatorSource: LoadState?
        ): LoadState {
            return if (mediatorSource == null) {
                sourceSource
            } else if (prevState is LoadState.Loading) {
                if (sourceSync is LoadState.NotLoading && mediatorSource is LoadState.NotLoading) {
                    mediatorSource
                } else if (mediatorSource is LoadState.Error) {
                    mediatorSource
                } else {
                    prevState
                }
            } else {
                mediatorSource
            }
        }
    }
}
