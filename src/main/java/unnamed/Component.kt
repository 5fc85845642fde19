package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A component carried in a CoroutineContext under the SingletonFactory key.
 */
interface Component : CoroutineContext.Element
