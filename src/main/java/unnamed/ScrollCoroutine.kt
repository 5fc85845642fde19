/*
 * Runs a scroll block under the state's mutator mutex at the given priority, keeping
 * isScrollingState true for the whole block.
 */
package unnamed

class ScrollCoroutine(
    private val scrollableState: DefaultScrollableState,
    private val scrollPriority: MutatePriority,
    private val block: suspend ScrollScope.() -> Unit
) {
    suspend fun run() {
        scrollableState.mutatorMutex.mutateWith(scrollableState.scrollScope, scrollPriority) {
            val isScrollingState = scrollableState.isScrollingState

            isScrollingState.value = true

            try {
                block()
            }
            finally {
                isScrollingState.value = false
            }
        }
    }
}
