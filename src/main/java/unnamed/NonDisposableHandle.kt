/*
 * A singleton handle whose dispose does nothing, whose parent is null and whose childCancelled
 * returns false. It fills any DisposableHandle or ChildHandle slot where nothing needs releasing.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class)
object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun dispose() {}
    override fun childCancelled(cause: Throwable): Boolean = false
    override val parent: Job? get() = null
    override fun toString(): String = "NonDisposableHandle"
}
