/*
 * Suspension state for BloomFilterProvider.updateCachedDeals, holding its saved locals, result and
 * label between resumptions.
 */
package unnamed

internal class UpdateCachedDealsContinuation(val provider: BloomFilterProvider, completion: ContinuationImpl) : ContinuationImpl(completion) {
   public final var `L$0`: BloomFilterProvider? = null
   public final var `L$1`: Any? = null
   public final var `L$2`: Any? = null
   public final var `L$3`: Any? = null
   public final var result: Any? = null
   internal final var label: Int = 0

   public override fun invokeSuspend(result: Any?): Any? {
      this.result = result
      // Setting the sign bit of label marks this object as a resumed state before
      // updateCachedDeals is re-entered with null arguments.
      this.label = this.label or Int.MIN_VALUE
      return BloomFilterProvider.updateCachedDeals(provider, null, null, null, this)
   }
}
