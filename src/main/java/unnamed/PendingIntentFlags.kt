/*
 * Returns FLAG_UPDATE_CURRENT, adding FLAG_MUTABLE on API 31 (Android S) and later.
 */
package unnamed

import android.app.PendingIntent
import android.os.Build

object PendingIntentFlags {
  @JvmField
  val LOCK = Any()

  @JvmStatic
  fun getPendingIntentFlags(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
      PendingIntent.FLAG_UPDATE_CURRENT
    }
  }
}
