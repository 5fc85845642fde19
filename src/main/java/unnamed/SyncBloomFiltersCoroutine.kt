package unnamed

import com.selmemex.ats.SelmeMexSdk
import com.selmemex.ats.model.BloomFilterSyncStatus
import com.selmemex.ats.model.LREvent
import com.selmemex.ats.model.SdkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Either starts a sync, hands the decision to the host via SHOULD_SYNCHRONIZE, or reports
 * SYNC_FULL. A sync needs READY status, and it needs an API key unless the placement is
 * unapproved.
 */
suspend fun CoroutineScope.syncBloomFilters() {
        SelmeMexSdk.instance.apply {
            val refreshBloomFilter = SelmeMexSdk.refreshBloomFilter(this@apply)
            AppLogger.logDebug(
                this@syncBloomFilters,
                "Should refresh bloom filters: $refreshBloomFilter"
            )

            if (refreshBloomFilter) {
                if (SelmeMexSdk.configurationService?.configuration?.syncConfiguration?.isAutomaticSyncEnabled == true) {
                    if (SelmeMexSdk.status != SdkStatus.READY) {
                        SelmeMexSdk.bloomFilterStatus = BloomFilterSyncStatus.ERROR
                        AppLogger.logSevere(
                            this,
                            "Unable to sync bloom filters. SDK is not initialized."
                        )
                    } else if (!SelmeMexSdk.hasApiKey() && !SelmeMexSdk.isPlacementNotApproved()) {
                        SelmeMexSdk.bloomFilterStatus = BloomFilterSyncStatus.ERROR
                        AppLogger.logSevere(
                            this,
                            "Unable to sync bloom filters. Api key is missing."
                        )
                    } else if (SelmeMexSdk.pendingErrorCallbacks.size >= 1) {
                        SelmeMexSdk.pendingErrorCallbacks.add(null)
                        AppLogger.logWarning(
                            this,
                            "Unable to sync bloom filters, because syncing is still in progress."
                        )
                    } else {
                        // The null entry is added before launch, so a call arriving meanwhile sees
                        // the sync as running.
                        SelmeMexSdk.pendingErrorCallbacks.add(null)
                        SelmeMexSdk.identifierJob =
                            CoroutineScope(Dispatchers.Main)
                                .launch {
                                    runBloomFilterSync()
                                }

                    }
                } else {
                    dispatchEvent(LREvent.SHOULD_SYNCHRONIZE)
                }
            } else if (SelmeMexSdk.isPlacementNotApproved() || SelmeMexSdk.hasApiKey()) {
                dispatchEvent(LREvent.SYNC_FULL)
            }
        }
    }
