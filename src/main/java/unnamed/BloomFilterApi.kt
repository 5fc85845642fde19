/*
 * Suspending contract for loading config, loading, saving, looking up and counting bloom filter
 * data, and for reporting filter events.
 */
package unnamed

import com.liveramp.ats.model.BloomFilterData

interface BloomFilterApi {
    suspend fun loadConfig()

    suspend fun loadAllFilters(): List<BloomFilterData?>?

    suspend fun saveFilter(data: BloomFilterData?)

    suspend fun getFilterByName(name: String?): BloomFilterData?

    suspend fun getFilterCount(matchIdentifier: String?): Int

    suspend fun reportFilterEvent(eventType: String?, filterName: String)
}
