/*
 * Resumes BloomFilterNetworkProvider.getActiveBloomFiltersData: invokeSuspend keeps the delivered
 * result, sets the sign bit of label (Int.MIN_VALUE) and calls that function again with itself as
 * continuation.
 */
package unnamed

@CoroutineDebugInfo(c = "com.liveramp.ats.bloomfilters.BloomFilterNetworkProvider", f = "BloomFilterNetworkProvider.kt", l = [36], m = "getActiveBloomFiltersData")
class GetActiveBloomFiltersContinuation(val provider: BloomFilterNetworkProvider, completion: BaseContinuation?) : BaseContinuation(completion) {
    var owner: BloomFilterNetworkProvider? = null

    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return provider.getActiveBloomFiltersData(this)
    }
}
