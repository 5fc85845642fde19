/*
 * A property delegate that goes to the preference store on every read and write, with nothing
 * cached in the delegate itself.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean stored in the app's preferences under [key]; false when unset. */
class BooleanPreference(private val key: String) : ReadWriteProperty<Any?, Boolean> {
    /**
     * thisRef and property are ignored, so every property that delegates with the same key shares
     * one value.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        PreferenceStore.preferences().getBoolean(key, false)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        PreferenceStore.preferences().edit().putBoolean(key, value).apply()
    }
}
