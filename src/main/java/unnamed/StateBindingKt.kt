/*
 * Remembers an initially null content value and builds a bound state on the default scope holder.
 * It then hands provider's output and a BoundStateContent to ProviderScope.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun BindStateContent(
    modifier: Modifier,
    provider: ValueProvider,
    scopeHolder: CoroutineScopeHolder,
) {
    val defaultScopeHolder = ScopeHolders.DEFAULT
    val contentState: ValueState = remember { ObservableValue(null, EqualityPolicy.STANDARD) }
    val boundState = rememberBoundState(defaultScopeHolder)
    ProviderScope.Provide(provider.provide(boundState), BoundStateContent(modifier, contentState, scopeHolder, boundState))
}

@Composable
fun rememberBoundState(context: CoroutineScopeHolder): BoundState {
    // A new BoundState is created only when context changes. DisposableEffect, keyed on it,
    // disposes and reruns its effect when it is replaced.
    val boundState = remember(context) {
        BoundState(context)
    }
    val snapshotModelObserver = remember(boundState) {
        BoundStateEffect(boundState, 0)
    }
    DisposableEffect(boundState, snapshotModelObserver)
    return boundState
}
