package flipboard.activities

import unnamed.ActivityLifecycleTracker
import unnamed.SharedPrefs
import unnamed.ValueConsumer

/**
 * Adds one to the stored app_view_count for each event; a missing value counts as 0, so the first
 * call stores 1.
 */
object ViewCountIncrementer : ValueConsumer {
    override fun accept(event: Any) {
        event as ActivityLifecycleTracker.Event
        val sharedPreferences = SharedPrefs.get()
        val viewCount: Int = sharedPreferences.getInt("app_view_count", 0)
        // Read and write are separate steps, so overlapping calls could both write the same value.
        SharedPrefs.get().edit().putInt("app_view_count", viewCount + 1).apply()
    }

}
