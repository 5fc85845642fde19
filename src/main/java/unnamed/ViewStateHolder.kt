/*
 * A coroutine context element holding a mutable visible flag, found under the shared KEY.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ViewStateHolder : AbstractContextElement(KEY) {
    var visible: Boolean = false

    class ViewStateKey : CoroutineContext.Key<ViewStateHolder>

    companion object {
        val KEY = ViewStateKey()
    }
}
