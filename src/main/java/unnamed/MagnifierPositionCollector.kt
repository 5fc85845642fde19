/*
 * Moves an Animatable offset toward each emitted target, animating only when the check below
 * passes and jumping straight there otherwise.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class MagnifierPositionCollector(
    private val animatable: Animatable<Offset, AnimationVector2D>,
    private val scope: CoroutineScope
) : FlowCollector<Offset> {

    override suspend fun emit(value: Offset) {
        val newValue = value.packedValue
        val currentValue = animatable.value

        // both positions are specified and their y coordinates differ
        if ((currentValue.packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L &&
            (newValue and 0x7fffffff7fffffffL) != 9205357640488583168L &&
            Float.fromBits((currentValue.packedValue and 0xffffffffL).toInt()) != Float.fromBits((newValue and 0xffffffffL).toInt())
        ) {
            // Launched rather than awaited, so emit returns at once and the next target can be
            // collected while this animation runs.
            scope.launch { animatable.animateTo(Offset(newValue)) }
        } else {
            // snapTo suspends inside emit, so the collector waits for the jump before taking the
            // next value.
            animatable.snapTo(Offset(newValue))
        }
    }
}
