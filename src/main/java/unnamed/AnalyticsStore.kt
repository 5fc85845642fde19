/*
 * Keeps string and int values in a PreferenceStore, or works as a counting gate, depending on
 * which constructor built it. Each method casts delegate to the type its mode needs, so a
 * preference method on a gate instance, or a gate method on a preference instance, fails with a
 * cast exception.
 */
package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray

class AnalyticsStore {
    val delegate: Any
    /**
     * Null for a preference store; for a gate, an AtomicBoolean that starts false.
     */
    var blocked: Serializable? = null

    constructor(store: PreferenceStore) {
        delegate = store
    }

    constructor(options: LockOwner.Options) {
        delegate = AtomicInteger(0)
        blocked = AtomicBoolean(false)
    }
    fun store(key: String, value: String) {
        (delegate as PreferenceStore).putString(key, value)
    }

    fun readInt(key: String): Int {
        // A missing key reads as 0.
        return (delegate as PreferenceStore).preferences.getInt(key, 0)
    }

    fun storeInt(value: Int, key: String) {
        val edit = (delegate as PreferenceStore).preferences.edit()
        edit.putInt(key, value)
        // Retry once if the first commit fails.
        if (!edit.commit()) {
            edit.commit()
        }
    }

    /**
     * Parsed again on each read; a missing, empty or unparseable value gives an empty array, and
     * parse errors are logged.
     */
    val breadcrumbs: JSONArray
        get() {
            try {
                val json = (delegate as PreferenceStore).getString("breadcrumbs")
                if (!StringChecks.isEmpty(json)) {
                    return JSONArray(json)
                }
            } catch (e: Exception) {
                ApiUtils.logError("hsPerStore", "Error Getting BreadCrumbs", e)
            }
            return JSONArray()
        }

    val failedEvents: JSONArray
        get() {
            return try {
                val json = (delegate as PreferenceStore).getString("failed_analytics_events")
                if (StringChecks.isEmpty(json)) JSONArray() else JSONArray(json)
            } catch (e: Exception) {
                ApiUtils.logError("hsPerStore", "Error getting failed events", e)
                JSONArray()
            }
        }

    fun unblock() {
        synchronized(this) {
            // Counter after one tryBlock and two unblocks: 1, 0, then -1, which throws and leaves
            // the counter at -1.
            if ((delegate as AtomicInteger).decrementAndGet() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    fun tryBlock(): Boolean {
        // Shares the monitor with unblock, so the flag check and the increment act as one step.
        synchronized(this) {
            if ((blocked as AtomicBoolean).get()) {
                return false
            }
            (delegate as AtomicInteger).incrementAndGet()
            return true
        }
    }

    public fun saveFailedEvents(array: JSONArray) {
        store("failed_analytics_events", array.toString())
    }
}
