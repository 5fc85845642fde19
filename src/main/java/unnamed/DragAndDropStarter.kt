package unnamed

import android.view.View

object DragAndDropStarter {
    fun startDragAndDrop(view: View, t: DragAndDropTransfer, initialSelection: DragShadowPainter): Boolean =
        view.startDragAndDrop(null, initialSelection, null, 0)
}
