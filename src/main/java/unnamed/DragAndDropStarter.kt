/*
 * Starts a platform drag from a View, unpacking the Compose transfer data into clip data, local
 * state and flags.
 */
package unnamed

import android.view.View
import androidx.compose.ui.draganddrop.DragAndDropTransferData

object DragAndDropStarter {
    fun startDragAndDrop(view: View, t: DragAndDropTransferData, initialSelection: View.DragShadowBuilder): Boolean =
        view.startDragAndDrop(t.clipData, initialSelection, t.localState, t.flags)
}
