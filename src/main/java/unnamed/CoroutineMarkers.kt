/*
 * Exposes the coroutine-suspended sentinel from the Kotlin coroutine intrinsics.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal object CoroutineMarkers {
    val SUSPENDED_MARKER: Any = COROUTINE_SUSPENDED
}
