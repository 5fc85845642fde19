/*
 * Compose screen for tuning a custom feed. It gets a CustomFeedTuningViewModel scoped to the host
 * activity, starts loading for the given item and section once, and renders the UI state and
 * filters it collects. Filter toggles and the done action are bound to view-model methods, while
 * back, close and the system back key finish the activity, as does reaching TuningState.Finished.
 */
package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelLazy
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.model.FeedItem
import flipboard.service.Section

class CustomFeedTuningContent(
    val activity: ComposeBridgeActivity,
    val section: Section,
    val feedItem: FeedItem
) : ComposableScreen {

    /**
     * Resolved lazily on the first viewModel() call from the activity's store and factory, so
     * recompositions reuse the same instance.
     */
    val viewModelHolder: ViewModelLazy<CustomFeedTuningViewModel> = ViewModelLazy(
        CustomFeedTuningViewModel::class,
        { activity.viewModelStore },
        { activity.defaultViewModelProviderFactory },
        { activity.defaultViewModelCreationExtras }
    )

    override fun getLifecycleObserver(): LifecycleObserver = NoOpTuningHandler()

    @Composable
    override fun Content() {
        val state = viewModel().uiState.collectAsState()
        val filters = viewModel().filters.collectAsState()
        // Keyed on Unit, so load runs once per entry into composition, not on every recomposition.
        LaunchedEffect(Unit) {
            viewModel().load(feedItem, section)
        }
        val currentState = state.value
        val currentFilters = filters.value
        val selectionTarget = viewModel()
        // Remembering the bound references keeps these lambdas stable across recompositions while
        // the view model stays the same.
        val onFilterSelected = remember(selectionTarget) {
            selectionTarget::setFilterSelected
        }
        val onBack = remember(this) { ActivityFinishAction(this, 0) }
        val onClose = remember(this) { ActivityFinishAction(this, 0) }
        val doneTarget = viewModel()
        val onDone = remember(doneTarget) {
            doneTarget::onDoneClicked
        }
        CustomFeedTuningScreen(currentState, currentFilters, onFilterSelected, onBack, onClose, onDone)
        // Finishing is launched as an effect instead of being called directly during composition.
        if (state.value == TuningState.Finished) {
            LaunchedEffect(Unit) {
                activity.finish()
            }
        }
        BackHandler(onBack = remember(this) { { activity.finish() } })
    }

    fun viewModel(): CustomFeedTuningViewModel = viewModelHolder.value

    companion object
}
