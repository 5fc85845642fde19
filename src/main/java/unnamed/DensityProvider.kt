/*
 * Interface exposing the Compose density, the layout direction and a size as a Long.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface DensityProvider {
    fun getDensity(): Density
    fun getLayoutDirection(): LayoutDirection
    fun getSize(): Long
}
