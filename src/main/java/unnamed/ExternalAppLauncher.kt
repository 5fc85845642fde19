/*
 * A contract for launching an external app: a support check, event tracking, and building intents
 * from a data string, optionally with BranchProperties.
 */
package unnamed

import com.flipboard.data.models.BranchProperties
import android.content.Context
import android.content.Intent

interface ExternalAppLauncher {
    fun isSupported(): Boolean

    fun trackEvent(category: String, type: String)

    fun createIntent(context: Context, data: String): Intent

    fun createIntentWithExtras(context: Context, data: String, followRequest: BranchProperties): Intent
}
