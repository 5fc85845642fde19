/*
 * Builds a coroutine block that collects each changed value of a State<Offset> through
 * snapshotFlow and hands it to MagnifierPositionCollector, passing the running scope so the
 * collector can launch animations.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

private fun animateMagnifierPosition(
    targetValue: State<Offset>,
    animatable: Animatable<Offset, AnimationVector2D>
): suspend CoroutineScope.() -> Unit = {
    val collector = MagnifierPositionCollector(animatable, this)
    snapshotFlow { targetValue.value }.collect(collector)
}
