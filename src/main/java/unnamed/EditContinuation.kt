/*
 * Returns a suspend function that copies the map's entries into a new MutablePreferences, runs the
 * callback on that copy, then returns it.
 */
package unnamed

import java.util.LinkedHashMap

internal fun editPreferences(
    callback: suspend (MutablePreferences) -> Unit
): suspend (TypedKeyMap) -> MutablePreferences = { preferences ->
    val e = MutablePreferences(
        LinkedHashMap<TypedKeyMap.Key<*>, Any>(preferences.entries()),
        false
    )
    callback(e)
    e
}
