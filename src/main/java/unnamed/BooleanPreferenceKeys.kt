/*
 * Holds two coil Extras keys for Boolean values, both defaulting to false.
 */
package unnamed

import coil3.Extras

object BooleanPreferenceKeys {
    val firstFlagKey = Extras.Key<Boolean>(false)
    val secondFlagKey = Extras.Key<Boolean>(false)
}
