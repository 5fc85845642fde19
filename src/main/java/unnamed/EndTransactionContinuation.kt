/*
 * Holds the saved state of a suspended PooledConnection.endTransaction call: a nesting flag, the
 * transaction owner, the resumed result and a label. Resuming stores the result, sets the sign bit
 * of label and calls endTransaction again with this object.
 */
package unnamed

import androidx.room.PooledConnection

@ic3(c = "androidx.room.coroutines.PooledConnectionImpl", f = "ConnectionPoolImpl.kt", l = [629], m = "endTransaction")
class EndTransactionContinuation(
  @JvmField val pool: PooledConnection,
  completion: pk2?,
) : pk2(completion) {
  @JvmField var isNested: Boolean = false

  @JvmField var owner: TransactionContext? = null

  @JvmField var result: Any? = null

  @JvmField var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    label = label or 0x80000000.toInt()
    return pool.endTransaction(
      false,
      this
    )
  }
}
