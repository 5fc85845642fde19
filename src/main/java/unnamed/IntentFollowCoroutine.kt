/*
 * Starts the intent on the main thread, whatever dispatcher the caller runs on.
 */
package unnamed

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PackageActionBar.intentFollowCoroutine(intent: Intent) {
    withContext(Dispatchers.Main) {
        startIntentCoroutine(intent)
    }
}
