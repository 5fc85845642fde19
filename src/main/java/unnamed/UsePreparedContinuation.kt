/*
 * Suspension state for usePrepared on a PooledConnectionImpl, keeping the sql, block, scope,
 * result and label across resumptions.
 */
package unnamed

internal class UsePreparedContinuation<R>(pool: PooledConnectionImpl, completion: ContinuationImpl) : ContinuationImpl(completion) {
   public final val pool: PooledConnectionImpl
   public final var sql: String? = null
   public final var block: Function1<*, *>? = null
   public final var continuation: PreparedScope? = null
   public final var result: Any? = null
   internal final var label: Int = 0

   init {
      this.pool = pool
   }

   public override fun invokeSuspend(result: Any?): Any? {
      this.result = result
      // The sign bit on label marks a resume before usePrepared is re-entered with null arguments
      // and this object.
      this.label = this.label or Int.MIN_VALUE
      return this.pool.usePrepared(null, null, this)
   }
}
