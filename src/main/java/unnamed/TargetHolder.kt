package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Holds a mutable target and is also a CoroutineContext.Element.
 */
internal interface TargetHolder<S> : CoroutineContext.Element {
    var target: S
}
