package com.selmemex.ats.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SelmeMexSdk

/**
 * FOR DEBUGGING PURPOSE ONLY
 * Gets the stored deal IDs with their versions
 */
suspend fun getStoredDealIDs(): List<StoredDealID> {
    // Filter data is read on the IO dispatcher, so callers may suspend from the main thread.
    return withContext(Dispatchers.IO) {
        val storedDealIDs = mutableListOf<StoredDealID>()
        // A null manager or null filter data gives an empty list rather than an error.
        SelmeMexSdk.bloomFilterManager?.loadFilterData()?.forEach { bloomFilterEntry ->
            storedDealIDs.add(StoredDealID(bloomFilterEntry.dealId, bloomFilterEntry.version))
        }
        storedDealIDs
    }
}

/**
 * FOR DEBUGGING PURPOSE ONLY
 * Gets stored envelope data
 */
suspend fun getStoredEnvelope(): List<StoredEnvelope> {
    return withContext(Dispatchers.IO) {
        val storedEnv = mutableListOf<StoredEnvelope>()
        // The list holds at most one entry, and is empty when the manager or its result is null.
        SelmeMexSdk.placementManager?.clearEnvelopes()?.let { data ->
            storedEnv.add(StoredEnvelope(
                data.envelope19,
                data.envelope24,
                data.envelope25,
                data.envelope26,
                data.createdAt,
                data.lastRefreshTime
            ))
        }
        storedEnv
    }
}
