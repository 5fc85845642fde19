/*
 * Wraps another continuation and takes its coroutine context, start and end marks, status and
 * version from it, while supplying its own scope and state. content() applies block to the wrapped
 * continuation again on every call, so the result is not cached.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

class DelegatingContinuation(
  val scope: Scope,
  val continuation: Continuation,
  val block: (Continuation) -> Content,
  val state: State
) : Continuation() {

  override val coroutineContext: CoroutineContext

  override fun currentState() = state

  override fun ownerScope() = scope

  override fun content() = block(continuation)

  override fun startMark() = continuation.startMark()

  override fun endMark() = continuation.endMark()

  override fun status() = continuation.status()

  override fun version() = continuation.version()

  init {
    coroutineContext = continuation.coroutineContext
  }
}
