/*
 * Holds suspended state for BloomFilterProvider.removeExpiredBloomFilters. On resume it stores the
 * result, sets label's top bit and calls that method again with itself.
 */
package unnamed

import com.liveramp.ats.model.BloomFilterData

class RemoveExpiredContinuation(private val provider: BloomFilterProvider, `$completion`: ContinuationImpl?) : ContinuationImpl(`$completion`) {
    var `L$0`: BloomFilterProvider? = null
    var `L$1`: Iterator<*>? = null
    var `L$2`: BloomFilterData? = null
    var `J$0`: Long = 0L
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Any?): Any? {
        result = `$result`
        label = label or Int.MIN_VALUE
        return provider.removeExpiredBloomFilters(this)
    }
}
