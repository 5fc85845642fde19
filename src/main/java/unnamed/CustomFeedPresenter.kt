package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.core.R
import flipboard.model.BoardsResponse
import flipboard.service.FlipboardManager
import flipboard.service.Section
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Builds a custom feed (a board) from followed sections; given a board [section], edits its title
 * and sources instead. A blank title or no source is refused.
 */
class CustomFeedPresenter(
    private val activity: ComposeBridgeActivity,
    private val section: Section?,
    private val navFrom: String,
) : ComposableScreen {
    private val board = section?.takeIf { it.tocSection.boardId != null }
    private val initialIds = board?.tocSection?.subsections?.mapNotNull { it.remoteid }.orEmpty()
    private val title = mutableStateOf(board?.title ?: "")
    private val titleError = mutableStateOf(false)
    private val selected = mutableStateOf(initialIds.toSet())
    private val saving = mutableStateOf(false)
    private val options: List<Pair<String, String>> =
        (board?.tocSection?.subsections.orEmpty().mapNotNull { t -> t.remoteid?.let { it to (t.title ?: it) } } +
            FlipboardManager.instance.currentUser.sections
                .filter { it.tocSection.boardId == null && it.tocSection.feedType != "board" }
                .map { it.remoteid to (it.title ?: it.remoteid) })
            .distinctBy { it.first }

    private fun save() {
        val name = title.value.trim()
        if (name.isEmpty() || selected.value.isEmpty()) {
            titleError.value = name.isEmpty()
            return
        }
        val api = FlipboardManager.instance.apiClient.getService()
        val ids = selected.value.toList()
        val request: Observable<BoardsResponse> = if (board == null) {
            api.createBoard(name, "", ids)
        } else {
            val boardId = board.tocSection.boardId!!
            api.updateBoardDetails(boardId, name, "", board.tocSection.version).flatMap { updated ->
                api.updateBoardSections(boardId, ids - initialIds.toSet(), initialIds - ids.toSet(), updated.results.first().version)
            }
        }
        saving.value = true
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val user = FlipboardManager.instance.currentUser
                val toc = response.results.first()
                if (board == null) user.addSection(Section(toc)) else board.tocSection = toc
                activity.finish()
            }, {
                saving.value = false
                ThemeUtils2.showToast(R.string.please_try_again_later, activity)
            })
    }

    @Composable
    override fun Content() {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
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
            LazyColumn(Modifier.weight(1f)) {
                items(options) { (id, name) ->
                    val checked = id in selected.value
                    Row(Modifier.fillMaxWidth().clickable { selected.value = if (checked) selected.value - id else selected.value + id }) {
                        Checkbox(checked = checked, onCheckedChange = null)
                        Text(name)
                    }
                }
            }
            Row {
                TextButton(onClick = { activity.finish() }) { Text(stringResource(R.string.cancel_button)) }
                Button(onClick = ::save, enabled = !saving.value && selected.value.isNotEmpty()) { Text(stringResource(R.string.done_button)) }
            }
        }
    }
}
