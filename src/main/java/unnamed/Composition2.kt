/*
 * A composition handle that takes composable content and can be deactivated.
 */
package unnamed

import androidx.compose.runtime.Composer

interface Composition2 : CompositionHandle {
    override fun setContent(content: (Composer, Int) -> Unit)

    fun deactivate()
}
