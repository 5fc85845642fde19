package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the service together with a mutable state that starts out empty,
 * and a read-only view of that state.
 */
class ServiceScopeHolder(
    val service: FlapCoroutineApi
) {
    /**
     * Initial value is EmptyItems, so readers see an empty state first.
     */
    val scope = MutableStateFlow<List<String>>(emptyList())
    val state = scope.asStateFlow()
}
