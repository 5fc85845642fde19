/*
 * Holds two timer tasks that step an EditableListView by 20 px per tick, up or down, and stop its
 * scroll timer once the list can no longer move that way.
 */
package flipboard.gui

import java.util.TimerTask

private const val SCROLL_STEP_PX = 20

/** Scrolls the list up on each tick of its scroll timer while a dragged row is held above it; stops at the top. */
class ScrollUpTask(private val list: EditableListView) : TimerTask() {
    override fun run() {
        // TimerTask runs on the timer's own thread, so the list work is posted to the list instead
        // of being done here.
        list.post { if (list.canScrollUp()) list.smoothScrollBy(-SCROLL_STEP_PX, 0) else list.cancelScrollTimer() }
    }
}

/** Scrolls the list down on each tick of its scroll timer while a dragged row is held below it; stops at the end. */
class ScrollDownTask(private val list: EditableListView) : TimerTask() {
    override fun run() {
        // Mirrors ScrollUpTask with a positive distance; the second argument passed to
        // smoothScrollBy is 0.
        list.post { if (list.canScrollDown()) list.smoothScrollBy(SCROLL_STEP_PX, 0) else list.cancelScrollTimer() }
    }
}
