/*
 * Measures one child and reports its size as the layout size. During lookahead, a current state
 * value rejected by the predicate makes the reported size zero. PlaceChildrenLambda places the
 * child in both cases.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope

class OffsetMeasureLambda(
    val predicate: (Any?) -> Boolean,
    val valueState: StateHolder<Any?>
) : LambdaImpl(3), Function3 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The three arguments arrive untyped and are cast to scope, measurable and constraints in
        // that order.
        val measureScope = p1 as MeasureScope
        val constraints = p3 as LayoutConstraints
        val placeable = (p2 as Measurable).measure(constraints.value)

        // Width in the high 32 bits, height in the low 32 bits; zero while looking ahead if the predicate rejects the value.
        val size = if (measureScope.isLookingAhead()) {
            val any = valueState.state.value
            if (!predicate.invoke(any)) {
                0L
            } else {
                (placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xFFFFFFFFL)
            }
        } else {
            (placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xFFFFFFFFL)
        }

        // Trace: width 300 and height 200 pack to (300 shl 32) or 200, then shifting right gives
        // 300 and masking the low bits gives 200.
        val width = (size shr 32).toInt()
        val height = (size and 0xFFFFFFFF).toInt()
        return measureScope.layout(
            width, height,
            emptyMap(), PlaceChildrenLambda(placeable)
        )
    }
}
