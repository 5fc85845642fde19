package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class ComponentStore(val source: CommentaryRepository) : ViewModelBase() {

    val stateFlow = MutableStateFlow(InitialState)

    val defaultState = MutableStateFlow(FlapResultState.Empty)
    /**
     * Holds at most one job handle; null when none is set.
     */
    var activeJob: JobHandle? = null
}
