/*
 * A zero-argument function whose result depends on id. Id 0 builds a message about too few
 * consecutive digits; any other id opens shared preferences by name.
 */
package unnamed

import android.content.Context
import kotlin.jvm.internal.Lambda

class ContextPrefsProvider(val id: Int, val instance: Any, val capturedThis: Any) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (id) {
            // Mode 0 passed to getSharedPreferences is Context.MODE_PRIVATE.
            0 -> "Only found " + (instance as DigitCounter).count + " digits in a row, but need to parse " + (capturedThis as NumberParseOperation).expected()
            else -> (instance as Context).getSharedPreferences(capturedThis as String, 0)
        }
    }
}
