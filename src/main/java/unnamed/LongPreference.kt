/*
 * A property delegate used with by: every read and write goes straight to the preferences, with no
 * caching. apply updates the in-memory value at once, so the next get sees it.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Long stored in the app's preferences under [key]; 0 when unset. */
class LongPreference(private val key: String) : ReadWriteProperty<Any?, Long> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Long =
        PreferenceStore.preferences().getLong(key, 0L)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        PreferenceStore.preferences().edit().putLong(key, value).apply()
    }
}
