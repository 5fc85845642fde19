/*
 * Suspend function object that, when invoked, passes hoverState to interactionSource.fetch and
 * does not use the scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class HoverExitSuspendLambda(
    val interactionSource: SyncSource,
    val hoverState: DelegatingSource
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        interactionSource.fetch(hoverState)
    }
}
