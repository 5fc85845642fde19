package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.model.Commentary
import com.flipboard.data.models.CommentaryType
import flipboard.core.R
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Shows an item's comments, likes or flips; in the comments view a comment can be added. */
class CommentaryPresenter(
    private val activity: ComposeBridgeActivity,
    private val commentary: CommentaryTarget,
    private val displayType: CommentaryDisplayType,
    private val expandCommentOnOpen: Boolean,
) : ComposableScreen {
    private val entries = mutableStateOf<List<Commentary>>(emptyList())
    private val draft = mutableStateOf("")

    private val shownType = when (displayType) {
        CommentaryDisplayType.COMMENTS -> CommentaryType.COMMENT
        CommentaryDisplayType.LIKES -> CommentaryType.LIKE
        CommentaryDisplayType.FLIPS -> CommentaryType.SHARE
    }

    private val loader = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = load()
    }

    override fun getLifecycleObserver() = loader

    private fun load() {
        FlipboardManager.instance.apiClient.getService().getActivity(listOf(commentary.itemId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                entries.value = result.items.firstOrNull()?.commentary.orEmpty().filter { it.type == shownType.type }
            }, { ThemeUtils2.showToast(R.string.please_try_again_later, activity) })
    }

    private fun send() {
        val text = draft.value.trim()
        if (text.isEmpty()) return
        activity.lifecycleScope.launch {
            val api = (activity.application as BaseFlipboardApplication).component.apiService()
            if (withContext(Dispatchers.IO) { api.postReply(commentary.itemId, text, emptyList(), "", false) }.resultOrNull()?.success == true) {
                draft.value = ""
                load()
            } else {
                ThemeUtils2.showToast(R.string.please_try_again_later, activity)
            }
        }
    }

    @Composable
    override fun Content() {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            LazyColumn(Modifier.weight(1f)) {
                items(entries.value) { entry ->
                    Column(Modifier.padding(vertical = 8.dp)) {
                        Text(entry.authorDisplayName ?: entry.authorUsername ?: "")
                        entry.text?.let { Text(it) }
                    }
                }
            }
            if (displayType == CommentaryDisplayType.COMMENTS) {
                val focus = remember { FocusRequester() }
                Row {
                    OutlinedTextField(
                        value = draft.value,
                        onValueChange = { draft.value = it },
                        modifier = Modifier.weight(1f).focusRequester(focus),
                    )
                    Button(onClick = ::send, enabled = draft.value.isNotBlank()) { Text(stringResource(R.string.done_button)) }
                }
                if (expandCommentOnOpen) LaunchedEffect(Unit) { focus.requestFocus() }
            }
        }
    }
}
