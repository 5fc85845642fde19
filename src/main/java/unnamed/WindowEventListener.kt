/*
 * Receives drag-and-drop events. Every hook except handleEvent has an empty default, so
 * implementers need only supply handleEvent, which returns a Boolean.
 */
package unnamed

import androidx.compose.ui.draganddrop.DragAndDropEvent

interface WindowEventListener {
    fun onEnter(transform: DragAndDropEvent) {}
    fun onExit(transform: DragAndDropEvent) {}
    fun onAttach(transform: DragAndDropEvent) {}
    fun onDetach(transform: DragAndDropEvent) {}
    fun onUpdate(transform: DragAndDropEvent) {}

    fun handleEvent(transform: DragAndDropEvent): Boolean
}
