package flipboard.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the replaced-package broadcast and does nothing with it.
 */
class PackageReplacedBroadcastReceiver : BroadcastReceiver() {
    // No work is done when the package is replaced.
    override fun onReceive(context: Context, intent: Intent) {
    }
}
