package unnamed

interface FocusableTarget {
    val isEnabled: Boolean
    fun setEnabled(enabled: Boolean)
    fun onKeyEvent(event: DrawScope) {}
    fun onBoundsChanged(bounds: FloatRect) {}
    fun onPointerEvent(event: PointerEvent) {}
    class Defaults {
        companion object {
            /**
             * All edges are NaN, and == against NaN is always false, so test an edge with isNaN.
             */
            val UNSPECIFIED = FloatRect(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        }
    }
}
