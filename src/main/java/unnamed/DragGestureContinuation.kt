/*
 * Continuation object that keeps a suspended drag routine's label, scope, drag callback and latest
 * result across resumptions.
 */
package unnamed

@ic3(c = "androidx.compose.foundation.gestures.DragGestureDetectorKt", f = "DragGestureDetector.kt", l = [110], m = "drag-jO51t88", v = 1)
class DragGestureContinuation(completion: ok2<Any?>?) : pk2(completion) {
    @JvmField
    var label = 0
    @JvmField
    var scope: so0? = null
    @JvmField
    var onDrag: qf5<*, *>? = null
    @JvmField
    var result: Any? = null

    public override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label while keeping its other bits.
        this.label = this.label or Integer.MIN_VALUE
        return e24.d(null, 0, null, this)
    }
}
