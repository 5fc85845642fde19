/*
 * Handle that takes Composer content, reports its state, and can be disposed.
 */
package unnamed

import androidx.compose.runtime.Composer

interface CompositionHandle {
    val isDisposed: Boolean

    val hasPendingWork: Boolean

    fun setContent(content: Function2<in Composer, in Int, Unit>)

    fun dispose()
}
