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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import flipboard.core.R
import flipboard.model.Magazine
import java.io.File
import java.io.FileFilter

/** Matches the temporary files that camera captures are written to. */
class TempImageFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.name.startsWith("temp_image_")
}

/** The flip editor: the attached link or image, the caption field with its mention suggestions, and the flip button. */
@Composable
fun Flip(
    status: ContentStatus,
    targetServiceId: String,
    hasContent: Boolean,
    isSubmitEnabled: Boolean,
    hasCamera: Boolean,
    isEditMode: Boolean,
    userName: String,
    avatarUrl: String?,
    suggestions: List<String>,
    isCaptionMode: Boolean,
    isSubmitting: Boolean,
    onMagazineClick: () -> Unit,
    isMentioning: Boolean,
    content: TextFieldValue,
    onInputChanged: (TextFieldValue) -> Unit,
    onSuggestionSelected: (String) -> Unit,
    onClearContent: () -> Unit,
    onGallery: () -> Unit,
    onCamera: () -> Unit,
    onAddFromLink: () -> Unit,
    onClose: () -> Unit,
    onClearStatus: () -> Unit,
    onSubmit: () -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(Modifier.fillMaxWidth()) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.cancel_button)) }
            TextButton(onClick = onMagazineClick, enabled = !hasContent) { Text(userName) }
            Button(onClick = onSubmit, enabled = isSubmitEnabled && !isSubmitting) { Text(stringResource(R.string.flip_button)) }
        }
        when (status) {
            is ContentStatus.Loading -> CircularProgressIndicator()
            is ContentStatus.Loaded -> Row {
                Text(status.title ?: status.link, Modifier.weight(1f))
                if (!hasContent) TextButton(onClick = onClearStatus) { Text("×") }
            }
            is ContentStatus.Error -> Row {
                Text(stringResource(R.string.flip_error_generic), Modifier.weight(1f))
                TextButton(onClick = onClearStatus) { Text("×") }
            }
            is ContentStatus.Empty -> if (!isCaptionMode && !isEditMode) Row {
                TextButton(onClick = onAddFromLink) { Text(stringResource(R.string.flip_compose_browser_url_placeholder_text)) }
                TextButton(onClick = onGallery) { Text(stringResource(R.string.add_button)) }
                if (hasCamera) TextButton(onClick = onCamera) { Text("📷") }
            }
        }
        OutlinedTextField(
            value = content,
            onValueChange = onInputChanged,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.flip_compose_caption_placeholder_with_image_text)) },
            trailingIcon = { if (content.text.isNotEmpty()) TextButton(onClick = onClearContent) { Text("×") } },
        )
        if (isMentioning) {
            LazyColumn {
                items(suggestions) { suggestion ->
                    Text(suggestion, Modifier.fillMaxWidth().clickable { onSuggestionSelected(suggestion) }.padding(8.dp))
                }
            }
        }
        if (isSubmitting) CircularProgressIndicator()
    }
}

/** Lists the magazines to flip into, with a search field, a sort toggle and a create-magazine row. */
@Composable
fun MagazineList(
    sortType: MagazinePickerViewModel.SortType,
    magazines: List<Magazine>,
    userName: String,
    avatarUrl: String?,
    content: TextFieldValue,
    onQueryChanged: (String) -> Unit,
    onSortTypeChanged: (MagazinePickerViewModel.SortType) -> Unit,
    onMagazineSelected: (Magazine) -> Unit,
    onCreateMagazine: () -> Unit,
    onFinish: () -> Unit,
    onSkip: () -> Unit,
    onClose: () -> Unit,
) {
    var query by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(Modifier.fillMaxWidth()) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.cancel_button)) }
            TextButton(onClick = {
                onSortTypeChanged(
                    if (sortType == MagazinePickerViewModel.SortType.Recent) MagazinePickerViewModel.SortType.Alphabetical
                    else MagazinePickerViewModel.SortType.Recent
                )
            }) { Text(sortType.name) }
        }
        OutlinedTextField(
            value = query,
            onValueChange = { query = it; onQueryChanged(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.search)) },
        )
        TextButton(onClick = onCreateMagazine) { Text(stringResource(R.string.create_magazine_title)) }
        LazyColumn(Modifier.weight(1f)) {
            items(magazines) { magazine ->
                Text(magazine.title ?: "", Modifier.fillMaxWidth().clickable { onMagazineSelected(magazine) }.padding(12.dp))
            }
        }
    }
}

/** Asks for a web address; [onComplete] gets what was typed, and [onDone] then leaves this step. */
@Composable
fun WebsiteUrlInput(onComplete: (String) -> Unit, onDone: () -> Unit) {
    var url by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        OutlinedTextField(
            value = url,
            onValueChange = { url = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.flip_compose_browser_url_placeholder_text)) },
        )
        Row {
            TextButton(onClick = onDone) { Text(stringResource(R.string.cancel_button)) }
            Button(onClick = { onComplete(url) }, enabled = url.isNotBlank()) { Text(stringResource(R.string.done_button)) }
        }
    }
}
