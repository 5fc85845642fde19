/*
 * Collects this interaction source's flow into a ToggleStateCollector, so the given list tracks
 * presses and drags in progress. The call suspends for as long as collection runs.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction as UiInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource as SyncSource
import androidx.compose.runtime.snapshots.SnapshotStateList as ObservableList

suspend fun SyncSource.collectToggleStates(toggleStates: ObservableList<UiInteraction>) {
    interactions.collect(ToggleStateCollector(toggleStates))
}
