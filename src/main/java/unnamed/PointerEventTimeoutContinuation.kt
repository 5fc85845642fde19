/*
 * Holds state for a suspended handler.s1 call. On resume it stores the result, sets the sign bit
 * of label, and calls s1 again with this continuation.
 */
package unnamed

/**
 * Continuation of [p3c.a.s1] with a timeout.
 */
@ic3(c = "androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl\$PointerEventHandlerCoroutine", f = "SuspendingPointerInputFilter.kt", l = [890], m = "withTimeout", v = 1)
class PointerEventTimeoutContinuation<T>(val handler: p3c.a<Any?>, pk: pk2?) : pk2(pk) {
  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    label = label or Integer.MIN_VALUE
    val withTimeout = handler.s1(0L, null, this)
    return withTimeout
  }

  var timeout: msb? = null
  var result: Any? = null

  var label = 0
}
