/*
 * Suspends while watching interactionSource through snapshotFlow, which emits only on distinct
 * values. Whenever a value differs from checkedState, it calls the optional callback in
 * offsetState with that value and flips toggleState. It never returns on its own, so its caller
 * must cancel it.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

class SwitchToggleCoroutine(
    val interactionSource: State<Boolean>,
    val checkedState: MutableState<Boolean>,
    val offsetState: MutableState<Function1<Boolean, *>?>,
    val toggleState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        snapshotFlow { interactionSource.value }.collectLatest { toggled ->
            if (checkedState.value != toggled) {
                offsetState.value?.invoke(toggled)
                toggleState.value = !toggleState.value
            }
        }
    }
}
