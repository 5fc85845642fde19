/*
 * Adds one to the stored "app_view_count" for each event it receives, counting from 0 when unset;
 * apply() writes the change asynchronously.
 */
package flipboard.activities

import io.reactivex.rxjava3.functions.Consumer
import unnamed.PreferenceStore
import unnamed.ActivityLifecycleTracker

object ViewCountIncrementer : Consumer<Any> {
    override fun accept(event: Any) {
        event as ActivityLifecycleTracker.Event
        val sharedPreferences = PreferenceStore.preferences()
        val viewCount: Int = sharedPreferences.getInt("app_view_count", 0)
        PreferenceStore.preferences().edit().putInt("app_view_count", viewCount + 1).apply()
    }

}
