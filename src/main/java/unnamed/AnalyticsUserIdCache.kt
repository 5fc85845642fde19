/*
 * Reads a stored user ID once from the default shared preferences of the Facebook SDK application
 * context and caches it in userId.
 */
package unnamed

import android.preference.PreferenceManager
import com.facebook.FacebookSdk
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

object AnalyticsUserIdCache {
  val tag = AnalyticsUserIdCache::class.java.simpleName

  var userId: String? = null

  val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()

  @Volatile
  var loaded = false

  fun loadUserId() {
    if (loaded) {
      return
    }
    lock.writeLock().withLock {
      // Checked again under the write lock so that first callers racing each other read
      // preferences only once.
      if (!loaded) {
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
        userId = sharedPreferences.getString("com.facebook.appevents.AnalyticsUserIDStore.userID",
            null)
        loaded = true
      }
    }
  }
}
