package unnamed

import androidx.lifecycle.ViewModel

class LazyStateHolder(val parent: CommentaryRepository) : ViewModel() {

    lateinit var pendingTask: PendingTask

    /**
     * Both values start non-null: an empty list and FlapResultState.Empty.
     */
    val primaryLazy : ObservableValue<List<ListItem>> = UnregisterErrorHandler.wrapNullable(emptyList())

    val secondaryLazy : ObservableValue<FlapResultState> = UnregisterErrorHandler.wrapNullable(
        FlapResultState.Empty)

}
