/*
 * Sets up the SDK on the IO dispatcher, marks it ready, then syncs bloom filters on IO.
 */
package unnamed

import com.liveramp.ats.LiveRampSdk
import com.liveramp.ats.model.SdkStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadSdk() {
        try {
            withContext(Dispatchers.IO) {
                setupSdk()
            }

            // Runs only after setup has returned without throwing, and before the bloom filter
            // sync starts.
            LiveRampSdk.instance.markReady()

            withContext(Dispatchers.IO) {
                syncBloomFilters()
            }
        } catch (cancellationException: CancellationException) {
            AppLogger.logInfo(this, "Fetching configuration has been canceled.")
        } catch (e: Exception) {
            AppLogger.logSevere(this, e.localizedMessage)
            LiveRampSdk.status = SdkStatus.ERROR
            // If the exception has no message, this fixed text is used instead.
            val error = ResultException(
                e.localizedMessage ?: "Unknown error occurred!"
            )
            // Report the failure to every pending init callback, then drop them.
            LiveRampSdk.pendingInitCallbacks.forEach {
                it.invoke(false, error)
            }
            LiveRampSdk.pendingInitCallbacks.clear()
        }
    }
