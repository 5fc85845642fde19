/*
 * Compose pieces of the flip flow. Flip holds no state of its own: it lays out the editor from the
 * values passed in and reports every tap or text change through a callback, so the caller must
 * pass the updated values back in. MagazineList adapts the picker to magazineListScreen, and
 * WebsiteUrlInput keeps only the text being typed. The smaller helpers draw tinted icon buttons,
 * the sort menu rows and the caption editor row, and TempImageFileFilter selects files by name
 * prefix.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import flipboard.core.R
import com.flipboard.data.models.Magazine
import java.io.File
import java.io.FileFilter

/** Matches the temporary files that camera captures are written to. */
class TempImageFileFilter : FileFilter {
    /**
     * Matches on the name alone, so any file or directory in the listed folder whose name starts
     * with temp_image_ passes, whatever its extension.
     */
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
            // The magazine button is disabled once content is attached, so the target can only be
            // changed before anything is added.
            TextButton(onClick = onMagazineClick, enabled = !hasContent) { Text(userName) }
            // Stays disabled while a submit is running, even when isSubmitEnabled is true, so a
            // second tap cannot start another submit.
            Button(onClick = onSubmit, enabled = isSubmitEnabled && !isSubmitting) { Text(stringResource(R.string.flip_button)) }
        }
        // Exactly one branch shows for the current status: a spinner, the loaded link, an error
        // with a dismiss button, or the add buttons.
        when (status) {
            is ContentStatus.Loading -> CircularProgressIndicator()
            is ContentStatus.Loaded -> Row {
                // Falls back to the link when the loaded content has no title.
                Text(status.title ?: status.link, Modifier.weight(1f))
                // The dismiss button appears only while hasContent is false, so attached content
                // cannot be cleared from this row.
                if (!hasContent) TextButton(onClick = onClearStatus) { Text("×") }
            }
            is ContentStatus.Error -> Row {
                Text(stringResource(R.string.flip_error_generic), Modifier.weight(1f))
                // Unlike the loaded case, an error can always be dismissed.
                TextButton(onClick = onClearStatus) { Text("×") }
            }
            is ContentStatus.Empty -> if (!isCaptionMode && !isEditMode) Row {
                TextButton(onClick = onAddFromLink) { Text(stringResource(R.string.flip_compose_browser_url_placeholder_text)) }
                TextButton(onClick = onGallery) { Text(stringResource(R.string.add_button)) }
                // The camera option is offered only when hasCamera is true.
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
        // Suggestions are listed only while isMentioning is true; tapping one passes its text to
        // onSuggestionSelected.
        if (isMentioning) {
            LazyColumn {
                items(suggestions) { suggestion ->
                    Text(suggestion, Modifier.fillMaxWidth().clickable { onSuggestionSelected(suggestion) }.padding(8.dp))
                }
            }
        }
        // A second spinner below the field while submitting, shown whatever the status is.
        if (isSubmitting) CircularProgressIndicator()
    }
}

/** The magazine picker of the flip flow: the first-commit [magazineListScreen], with the caption so far on top. */
@Composable
fun MagazineList(
    sortType: SortOrder,
    magazines: List<Magazine>,
    userName: String,
    avatarUrl: String?,
    content: TextFieldValue,
    onQueryChanged: (String) -> Unit,
    onSortTypeChanged: (SortOrder) -> Unit,
    onMagazineSelected: (Magazine) -> Unit,
    onCreateMagazine: () -> Unit,
    onFinish: () -> Unit,
    onSkip: () -> Unit,
    onClose: () -> Unit,
) = magazineListScreen(
    sortType, magazines, userName, avatarUrl, CaptionText(content.text),
    onQueryChanged, onSortTypeChanged, onMagazineSelected, onCreateMagazine, onSkip, onSkip, onClose,
)

/** Asks for a web address; [onComplete] gets what was typed, and [onDone] then leaves this step. */
@Composable
fun WebsiteUrlInput(onComplete: (String) -> Unit, onDone: () -> Unit) {
    // The typed text lives in composition state, so it starts empty each time this step enters
    // composition and is lost when it leaves.
    var url by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        OutlinedTextField(
            value = url,
            onValueChange = { url = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.flip_compose_browser_url_placeholder_text)) },
        )
        Row {
            // Cancel calls only onDone and discards the text.
            TextButton(onClick = onDone) { Text(stringResource(R.string.cancel_button)) }
            // Done calls only onComplete, with the text exactly as typed and untrimmed; it stays
            // disabled while the field is empty or holds only whitespace.
            Button(onClick = { onComplete(url) }, enabled = url.isNotBlank()) { Text(stringResource(R.string.done_button)) }
        }
    }
}

/** An icon button showing the drawable [iconRes] in [tint]. */
@Composable
fun TintedIconButton(iconRes: Int, onClick: () -> Unit, tint: Color) {
    // A null contentDescription marks the icon as decorative, so accessibility services do not
    // announce it.
    IconButton(onClick = onClick) { Icon(painterResource(iconRes), contentDescription = null, tint = tint) }
}

/** An icon button showing [imageVector] in [tint]. */
@Composable
fun TintedIconButton(imageVector: ImageVector, onClick: () -> Unit, tint: Color) {
    IconButton(onClick = onClick) { Icon(imageVector, contentDescription = null, tint = tint) }
}

/** One menu row per [SortOrder]; picking one hands it to [onSelect], then [onDismiss] closes the menu. */
@Composable
fun sortOptions(current: SortOrder, onSelect: (SortOrder) -> Unit, onDismiss: () -> Unit) {
    // Rows appear in the declaration order of SortOrder's entries.
    SortOrder.entries.forEach { order ->
        DropdownMenuItem(onClick = {
            onSelect(order)
            onDismiss()
        }) {
            // The current order is marked only by its heading style; picking it again still calls
            // onSelect and then onDismiss.
            Text(sortOptionLabel(order), style = if (order == current) AppTypography.Heading.secondary else AppTypography.Body.primary)
        }
    }
}

/** The caption editor's row: the flipper's picture and name over [displayedCaption]; [onCaptionAction] edits [caption]. */
@Composable
fun CaptionEditorContent(
    itemTitle: String,
    itemImageUrl: String?,
    displayedCaption: CaptionText,
    onCaptionClick: () -> Unit,
    caption: CaptionText,
    onCaptionAction: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The avatar is left out when the url is null or empty.
        if (!itemImageUrl.isNullOrEmpty()) {
            RemoteImage(model = itemImageUrl, contentDescription = itemTitle, modifier = Modifier.size(32.dp).clip(CircleShape), contentScale = ContentScale.Crop)
        }
        // Tapping the title or caption calls onCaptionClick, which is separate from the edit
        // button's onCaptionAction.
        Column(Modifier.weight(1f).padding(horizontal = 12.dp).clickable(onClick = onCaptionClick)) {
            Text(itemTitle, color = colorResource(com.flipboard.ui.core.R.color.text_primary), style = AppTypography.Heading.secondary)
            // The colour follows caption, not displayedCaption: while caption is empty, whatever
            // displayedCaption holds, such as a prompt, is drawn in the tertiary colour.
            val color = if (caption.text.isEmpty()) com.flipboard.ui.core.R.color.text_tertiary else com.flipboard.ui.core.R.color.text_primary
            Text(displayedCaption.text, color = colorResource(color), style = AppTypography.Body.primary)
        }
        TintedIconButton(imageVector = Icons.Filled.Edit, onClick = onCaptionAction, tint = colorResource(com.flipboard.ui.core.R.color.text_primary))
    }
}
