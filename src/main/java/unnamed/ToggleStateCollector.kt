/*
 * Keeps a snapshot list of interactions that are in progress. A press or a drag start is added.
 * Its matching release, cancel or stop removes the original object that it carries. Any other
 * interaction type is ignored.
 */
package unnamed

import androidx.compose.foundation.interaction.DragInteraction.Cancel as GestureCancel
import androidx.compose.foundation.interaction.DragInteraction.Start as GestureStart
import androidx.compose.foundation.interaction.DragInteraction.Stop as GestureStop
import androidx.compose.foundation.interaction.Interaction as UiInteraction
import androidx.compose.foundation.interaction.PressInteraction as Press
import androidx.compose.runtime.snapshots.SnapshotStateList as ObservableList
import kotlinx.coroutines.flow.FlowCollector

class ToggleStateCollector(val toggleStates: ObservableList<UiInteraction>) :
    FlowCollector<UiInteraction> {

    override suspend fun emit(toggleState: UiInteraction) {
        when (toggleState) {
            is Press.Press -> {
                toggleStates.add(toggleState)
            }

            is Press.Release -> {
                // Removal uses the press carried by the release. For example, adding press P gives
                // [P], and Release(P) gives an empty list. If no equal element is present, remove
                // changes nothing.
                toggleStates.remove(toggleState.press)
            }

            is Press.Cancel -> {
                toggleStates.remove(toggleState.press)
            }

            is GestureStart -> {
                toggleStates.add(toggleState)
            }

            is GestureStop -> {
                // Drags are paired the same way: Stop and Cancel each carry their Start, and that
                // Start is what gets removed.
                toggleStates.remove(toggleState.start)
            }

            is GestureCancel -> {
                toggleStates.remove(toggleState.start)
            }
        }
    }

}
