/*
 * Provides a generic property delegate over SharedPreferences. Every get calls the supplied reader
 * with the prefs, key and default. Every set calls the supplied writer on a new editor and applies
 * it. Nothing is cached between calls.
 */
package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object SharedPreferencesDelegates {
    /** A property stored in [prefs] under [key], read and written with the given accessors. */
    class Delegate<T>(
        val prefs: SharedPreferences,
        val key: String,
        val defaultValue: T,
        val read: (SharedPreferences, String, T) -> T,
        val write: (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor,
    ) : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = read(prefs, key, defaultValue)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the next getValue already sees the new value.
            write(prefs.edit(), key, value).apply()
        }
    }
}
