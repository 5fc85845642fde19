/*
 * Holds an unbound reference to SharedPreferences.getString; callers pass receiver, key, default.
 */
package unnamed

import android.content.SharedPreferences

object SharedPreferencesGetString {
    val instance = SharedPreferences::getString
}
