/*
 * ViewModel that keeps commentary state in Compose-observable values, starting as an empty list
 * and FlapResultState.Empty; pendingTask and commentItem throw if read before assignment.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.flipboard.data.models.Commentary
import kotlinx.coroutines.Job

class LazyStateHolder(val parent: CommentaryRepository) : ViewModel() {

    lateinit var pendingTask: Job

    lateinit var commentItem: CommentaryTarget

    val primaryLazy : MutableState<List<Commentary>> = mutableStateOf(emptyList())

    val secondaryLazy : MutableState<FlapResultState> = mutableStateOf(
        FlapResultState.Empty)

}
