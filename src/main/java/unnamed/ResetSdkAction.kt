/*
 * Returns the shared AtsManager state to uninitialized. Jobs are cancelled first, then stored data
 * is cleared and every service reference is dropped. A RESET event is dispatched after that, and a
 * warning is logged.
 */
package unnamed

import com.liveramp.ats.model.LREvent
import com.liveramp.ats.model.SdkStatus
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.resetSdkAction() {
    with(AtsManager) {
        // Runs before any service reference is cleared.
        cancelJobs()

        status = SdkStatus.NOT_INITIALIZED
        legalRule = null
        dealIdStatus = null
        consentNotRequired = false
        clearAllData()
        bloomFilterManager = null
        testDataProvider = null
        placementManager = null
        configurationService = null
        geoLocationService = null
        consentChecker = null
        consentData = null
        databaseWrapper = null
        networkMonitor = null
        storage = null
        preferences = null

        // Sent only after all the state above has been cleared.
        dispatchEvent(LREvent.RESET)
    }

    AppLogger.logWarning(this, "LRAts SDK has been reset. Please initialize it in order to start using it again.")
}
