/*
 * A property delegate over the app's preferences that reads from and writes to the store on every
 * access, with no cached copy.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A String stored in the app's preferences under [key]; null when unset, and setting null removes it. */
class StringPreference(private val key: String) : ReadWriteProperty<Any?, String?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String? =
        PreferenceStore.preferences().getString(key, null)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        // apply() updates memory at once and writes to disk in the background, so a later getValue
        // already returns the new value.
        PreferenceStore.preferences().edit().putString(key, value).apply()
    }
}
