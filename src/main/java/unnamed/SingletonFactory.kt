package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Key object used to look up a Component in a CoroutineContext.
 */
object SingletonFactory : CoroutineContext.Key<Component>
