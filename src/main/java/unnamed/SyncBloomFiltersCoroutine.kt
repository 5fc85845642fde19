/*
 * Chooses what to do about bloom filters. If a refresh is needed and automatic sync is on, it
 * checks SDK readiness, then the API key and placement state, then whether a sync is already
 * running, and only then launches runBloomFilterSync. If automatic sync is off it dispatches
 * SHOULD_SYNCHRONIZE instead. pendingErrorCallbacks doubles as the in-progress marker: a non-empty
 * list means a sync is running.
 */
package unnamed

import com.liveramp.ats.LiveRampSdk
import com.liveramp.ats.model.BloomFilterSyncStatus
import com.liveramp.ats.model.LREvent
import com.liveramp.ats.model.SdkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.syncBloomFilters() {
        LiveRampSdk.instance.apply {
            val refreshBloomFilter = LiveRampSdk.refreshBloomFilter(this@apply)
            AppLogger.logDebug(
                this@syncBloomFilters,
                "Should refresh bloom filters: $refreshBloomFilter"
            )

            if (refreshBloomFilter) {
                // Comparing with true means a missing service, configuration or sync configuration
                // counts as disabled, which leads to the SHOULD_SYNCHRONIZE branch.
                if (LiveRampSdk.configurationService?.configuration?.syncConfiguration?.isAutomaticSyncEnabled == true) {
                    if (LiveRampSdk.status != SdkStatus.READY) {
                        LiveRampSdk.bloomFilterStatus = BloomFilterSyncStatus.ERROR
                        AppLogger.logSevere(
                            this,
                            "Unable to sync bloom filters. SDK is not initialized."
                        )
                    } else if (!LiveRampSdk.hasApiKey() && !LiveRampSdk.isPlacementNotApproved()) {
                        // This branch runs when there is no API key and the placement is not
                        // flagged as not approved.
                        LiveRampSdk.bloomFilterStatus = BloomFilterSyncStatus.ERROR
                        AppLogger.logSevere(
                            this,
                            "Unable to sync bloom filters. Api key is missing."
                        )
                    } else if (LiveRampSdk.pendingErrorCallbacks.size >= 1) {
                        // A null entry is still added here, even though no new job is launched.
                        LiveRampSdk.pendingErrorCallbacks.add(null)
                        AppLogger.logWarning(
                            this,
                            "Unable to sync bloom filters, because syncing is still in progress."
                        )
                    } else {
                        // The first null entry makes later calls see a size of at least 1. The job
                        // runs in a new Main scope, not the caller's scope, so cancelling the
                        // caller does not cancel it.
                        LiveRampSdk.pendingErrorCallbacks.add(null)
                        LiveRampSdk.identifierJob =
                            CoroutineScope(Dispatchers.Main)
                                .launch {
                                    runBloomFilterSync()
                                }

                    }
                } else {
                    dispatchEvent(LREvent.SHOULD_SYNCHRONIZE)
                }
            } else if (LiveRampSdk.isPlacementNotApproved() || LiveRampSdk.hasApiKey()) {
                // With no refresh needed, SYNC_FULL is sent only under the same key or placement
                // condition; otherwise nothing happens.
                dispatchEvent(LREvent.SYNC_FULL)
            }
        }
    }
