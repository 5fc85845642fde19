/*
 * Stores the given scroll scope on the logic before running block with the logic's scrollTarget,
 * so block runs with that scope in place.
 */
package unnamed

import androidx.compose.foundation.gestures.ScrollScope

suspend fun ScrollingLogicScrollCoroutine(
    scrollScope: ScrollScope,
    logic: ScrollingLogic,
    block : suspend (ScrollTarget) -> Unit
) {
    logic.scrollScope = scrollScope
    val target = logic.scrollTarget
    block.invoke(target)
}
