/*
 * A function reference bound to a CoroutineScope receiver. Invoking it casts both arguments,
 * throwing ClassCastException on mismatch, and forwards them with the receiver to
 * LayoutUtils.runInScope.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ParagraphFunctionReference(
  arity: Int, receiver: Any?, ownerClass: Class<*>, name: String, signature: String, flags: Int
) : FunctionRef(arity, receiver, ownerClass, name, signature, flags),
  Function2<Any?, Any?, Any?> {
  override operator fun invoke(p1: Any?, p2: Any?): Any? =
    LayoutUtils.runInScope(receiver as CoroutineScope, p1 as Function1<*, *>, p2 as Continuation<*>)
}
