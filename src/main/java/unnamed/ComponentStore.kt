/*
 * A ViewModel that holds commentary state for one repository: a list flow and a result-state flow,
 * plus an optional running job.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.flipboard.data.models.Commentary
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class ComponentStore(val source: CommentaryRepository) : ViewModel() {

    /**
     * This is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commentItem: CommentaryTarget

    val stateFlow = MutableStateFlow<List<Commentary>>(emptyList())

    val defaultState = MutableStateFlow<FlapResultState>(FlapResultState.Empty)
    var activeJob: Job? = null
}
