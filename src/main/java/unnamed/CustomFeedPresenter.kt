/*
 * A Compose screen for creating a board from sources, or for editing one. The presenter holds the
 * title, its error and the saving flag. The source list and the chosen topics come from a
 * CustomFeedViewModel kept in the activity's view model store. The init block seeds the chosen
 * topics from an edited board, and save hands the result to the view model.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.core.R
import flipboard.service.FlipboardManager
import flipboard.service.Section

/**
 * Builds a custom feed (a board) from followed sections; given a board [section], edits its title
 * and sources instead. A blank title or no source is refused.
 */
class CustomFeedPresenter(
    private val activity: ComposeBridgeActivity,
    private val section: Section?,
    private val navFrom: String,
) : ComposableScreen {
    /**
     * Only a section with a boardId is edited; any other section, or none, means a new board that
     * starts with an empty title.
     */
    private val board = section?.takeIf { it.tocSection.boardId != null }
    private val title = mutableStateOf(board?.title ?: "")
    private val titleError = mutableStateOf(false)
    private val saving = mutableStateOf(false)
    // Made with the presenter, so the user's sources start loading before the screen is drawn.
    val viewModel = ViewModelLazy(CustomFeedViewModel::class, { activity.viewModelStore }, {
        viewModelFactory {
            initializer {
                // Runs only when the store has no CustomFeedViewModel yet. The first lambda gives
                // the user id for a service: the account's userid when that account exists,
                // otherwise user.uid.
                val component = (activity.application as BaseFlipboardApplication).component
                val user = FlipboardManager.instance.currentUser
                CustomFeedViewModel(
                    component.feedRepositoryProvider.get(),
                    FeedSearchService(component.apiService()),
                    component.customFeedRepository(),
                    { service -> user.getAccount(service)?.userService?.userid ?: user.uid },
                    { user.uid },
                )
            }
        }
    }).value

    init {
        // The board's current sources start out selected, once per view model.
        if (board != null && viewModel.job == null) {
            viewModel.job = EditedBoard(board)
            // Subsections without a remoteid are skipped, and a missing title falls back to the
            // id, so remoteid "x" with no title shows as "x".
            board.tocSection.subsections.forEach { t ->
                t.remoteid?.let { viewModel.selectTopic(CustomFeedSource(it, t.title ?: it, null, SourceListType.fromFeedType(t.feedType, it))) }
            }
        }
    }

    private fun save() {
        // With the title "Tech" and no source chosen, save returns with titleError false. With a
        // blank title the error shows whether or not any sources are chosen.
        val name = title.value.trim()
        if (name.isEmpty() || viewModel.selectedTopics.value.isEmpty()) {
            titleError.value = name.isEmpty()
            return
        }
        // Disables Done until the view model answers. Success finishes the activity; failure
        // enables Done again and shows a toast.
        saving.value = true
        viewModel.saveBoard(name, { activity.finish() }, {
            saving.value = false
            UiUtils.showToast(R.string.please_try_again_later, activity)
        })
    }

    @Composable
    override fun Content() {
        // collectAsState recomposes the screen whenever the view model's flows change.
        val sources by viewModel.sourcesList.collectAsState()
        val chosen by viewModel.selectedTopics.collectAsState()
        AppScreenTheme {
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                // Typing clears the error at once, so it shows again only after the next failed
                // save.
                OutlinedTextField(
                    value = title.value,
                    onValueChange = {
                        title.value = it
                        titleError.value = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isError = titleError.value,
                    supportingText = { if (titleError.value) Text(stringResource(R.string.fl_account_reason_required)) },
                )
                // weight gives the list the space left between the field and the buttons. The rows
                // are the loaded sources followed by any chosen ones not among them. distinctBy
                // keeps the first entry for each id, so a chosen source stays on screen even when
                // the loaded list no longer has it.
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    (sources + chosen).distinctBy { it.id }.forEach { source ->
                        val picked = chosen.firstOrNull { it.id == source.id }
                        // A chosen row passes its chosen entry with false, and an unchosen row
                        // passes its listed source with true.
                        Row(Modifier.fillMaxWidth().clickable { FavoriteToggleHandler(this@CustomFeedPresenter).invoke(picked ?: source, picked == null) }) {
                            // onCheckedChange is null, so the whole row takes the tap.
                            Checkbox(checked = picked != null, onCheckedChange = null)
                            Text(source.title)
                        }
                    }
                }
                Row {
                    // Cancel closes the screen without saving.
                    TextButton(onClick = { activity.finish() }) { Text(stringResource(R.string.cancel_button)) }
                    // Done stays disabled while saving and while no source is chosen.
                    Button(onClick = ::save, enabled = !saving.value && chosen.isNotEmpty()) { Text(stringResource(R.string.done_button)) }
                }
            }
        }
    }
}
