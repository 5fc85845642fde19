/*
 * Declares the rendering of one argument with an explicit Composer and change flags.
 */
package unnamed

import androidx.compose.runtime.Composer

interface ComposableRenderer {
    fun render(arg: Any?, composer: Composer, changed: Int)
}
