/*
 * Stores values as JSON strings in preferences through the shared JSON mapper; every edit is saved
 * with apply, which writes asynchronously.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken

/** Values kept as JSON in shared preferences, read back with their full generic type. */
class TypedStore(private val preferences: SharedPreferences) {
    fun <T> load(key: String, type: TypeToken<T>): T? =
        preferences.getString(key, null)?.let { JsonHelper.mapper.fromJson(it, type) }

    fun save(value: Any, key: String) {
        preferences.edit().putString(key, JsonHelper.mapper.toJson(value)).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }
}
