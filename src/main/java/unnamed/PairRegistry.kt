/*
 * Builds color space converters keyed by a packed id pair: destination id shifted left 6 bits,
 * ORed with source id. It holds sRGB to itself and both directions between sRGB and Oklab. Keys
 * stay distinct only while ids are below 64.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.collection.MutableIntObjectMap as IntKeyMap
import androidx.collection.emptyIntObjectMap
import androidx.compose.ui.graphics.colorspace.ColorSpaces

object PairRegistry {
    val transitions: IntKeyMap<ColorConverter>

    init {
        val standard = ColorSpaces.Srgb
        val standardId = standard.id
        val identity = IdentityMapping(standard, standard, 1)

        val sourceId = standard.id
        val alternate = ColorSpaces.Oklab
        val forwardKey = (alternate.id shl 6) or sourceId
        val forward = ColorConverter(standard, alternate, 0)
        val backwardKey = (sourceId shl 6) or alternate.id
        val backward = ColorConverter(alternate, standard, 0)

        val empty = emptyIntObjectMap<ColorConverter>()

        val map = IntKeyMap<ColorConverter>()
        map.put(standardId or (standardId shl 6), identity)
        map.put(forwardKey, forward)
        map.put(backwardKey, backward)
        transitions = map
    }
}
