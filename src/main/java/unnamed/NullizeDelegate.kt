/*
 * A read looks up property.name in the full map from SharedPreferences.all and casts the result to
 * T. Writes go through edit, which applies them asynchronously.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A preference stored under the property's name; reading gives null when nothing is stored and
 * writing null removes it. Holds strings and string sets.
 */
class NullizeDelegate<T>(private val preferences: () -> SharedPreferences) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = preferences().all[property.name] as T

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        preferences().edit {
            when (value) {
                null -> remove(property.name)
                is Set<*> -> putStringSet(property.name, value as Set<String>)
                else -> putString(property.name, value.toString())
            }
        }
    }
}
