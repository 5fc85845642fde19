/*
 * Continuation holding the state of a suspended hgb.m call for owner; each resume stores the
 * result, sets label's sign bit and calls hgb.m again with itself.
 */
package unnamed

import kotlin.coroutines.Continuation

class SharedFlowCollectContinuation<T>(
  @JvmField val owner: hgb<T>,
  completion: Continuation<Any?>?
) : pk2(completion) {
  @JvmField
  var flow: hgb<*>? = null

  @JvmField
  var collector: o45? = null

  @JvmField
  var slot: kgb? = null

  @JvmField
  var subscriber: ku6? = null

  @JvmField
  var result: Any? = null

  @JvmField
  var label = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    label = label or Int.MIN_VALUE
    return hgb.m(owner, null, this)
  }
}
