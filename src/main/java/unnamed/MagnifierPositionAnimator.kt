package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Each new target seen by the snapshot flow is handed to the collector, which animates or snaps
 * the animatable.
 */
private fun animateMagnifierPosition(
    targetValue: State<ValueNode>,
    animatable: Animatable<ValueNode, AnimationVector2D>
): suspend CoroutineScope.() -> Unit = {
    val collector = MagnifierPositionCollector(animatable, this)
    snapshotFlow { targetValue.value }.collect(collector)
}
