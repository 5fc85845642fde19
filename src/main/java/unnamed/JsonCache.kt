/*
 * Process-wide map from string keys to JSON objects, backed by a ConcurrentHashMap so several
 * threads can use it at once.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object JsonCache {
    val entries: ConcurrentHashMap<String, JSONObject> = ConcurrentHashMap()
}
