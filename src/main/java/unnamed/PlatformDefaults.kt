/*
 * Declares shapes and a ColorScheme-typed typography property on top of Typography2, with a
 * default instance built from ColorScheme.DEFAULT.
 */
package unnamed

import androidx.compose.material3.ColorScheme

interface PlatformDefaults : Typography2 {
    fun getShapes(): ShapeSet
    val typography: ColorScheme

    companion object {
        val DEFAULT = PlatformDefaultsImpl(ColorScheme.DEFAULT)
    }
}
