package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class MagnifierPositionCollector(
    private val animatable: Animatable<ValueNode, AnimationVector2D>,
    private val scope: CoroutineScope
) : FlowCollector<ValueNode> {

    override suspend fun emit(value: ValueNode) {
        // Both values are packed; the low 32 bits hold a float coordinate.
        val newValue = value.packedValue
        val currentValue = animatable.value

        // both positions are specified and their y coordinates differ
        if ((currentValue.packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L &&
            (newValue and 0x7fffffff7fffffffL) != 9205357640488583168L &&
            Float.fromBits((currentValue.packedValue and 0xffffffffL).toInt()) != Float.fromBits((newValue and 0xffffffffL).toInt())
        ) {
            // Launched so that emit returns at once and the next target can arrive while this
            // animation runs.
            scope.launch { animatable.animateTo(ValueNode(newValue)) }
        } else {
            // Otherwise it jumps straight to the new value with no animation.
            animatable.snapTo(ValueNode(newValue))
        }
    }
}
