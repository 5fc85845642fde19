package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * Owns the flow of a view's state.
 */
open class ViewStateOwner(@JvmField val stateFlow: StateFlow<*>)
