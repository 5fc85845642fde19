/*
 * Composition local whose default value, used when nothing provides one, is null.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf

val emptyValue = compositionLocalOf<Any?>(defaultFactory = NullValueProvider)
