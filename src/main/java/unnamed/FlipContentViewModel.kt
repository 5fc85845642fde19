/*
 * onInputChanged is the single entry point: it stores the text, then recomputes whether a mention
 * is being typed and which section titles match it. onSuggestionSelected and clearContent both go
 * through it, so content, inputState and suggestions stay consistent.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import flipboard.service.FlipboardManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The caption being typed for a flip. While the word at the cursor starts with "@", [suggestions]
 * holds the followed sections whose titles match it.
 */
class FlipContentViewModel : ViewModel() {
    val content = mutableStateOf(TextFieldValue())
    val inputState = mutableStateOf(false)
    val suggestions = MutableStateFlow<List<String>>(emptyList())
    var isEditMode = false
    var targetedService = "flipboard"

    fun initialize(targetedService: String) {
        this.targetedService = targetedService
    }

    fun onInputChanged(value: TextFieldValue) {
        content.value = value
        val word = mentionAtCursor(value)
        inputState.value = word != null
        // A lone "@" gives an empty word, which every title starts with, so all titled sections
        // are suggested.
        suggestions.value = if (word == null) emptyList() else FlipboardManager.instance.currentUser.sections
            .mapNotNull { it.title }
            .filter { it.startsWith(word, ignoreCase = true) }
    }

    fun onSuggestionSelected(suggestion: String) {
        val value = content.value
        val word = mentionAtCursor(value) ?: return
        // Example: "hi @fli" with the cursor at 7 gives word "fli" and start 4; replacing 4 to 7
        // with "Flipboard " gives "hi @Flipboard " with the cursor at 14.
        val start = value.selection.end - word.length
        val text = value.text.replaceRange(start, value.selection.end, "$suggestion ")
        onInputChanged(TextFieldValue(text, TextRange(start + suggestion.length + 1)))
    }

    fun clearContent(value: TextFieldValue) {
        // Clears only when the given value still equals the current one, so a stale value is
        // ignored.
        if (content.value == value) onInputChanged(TextFieldValue())
    }

    private fun mentionAtCursor(value: TextFieldValue): String? {
        val before = value.text.substring(0, value.selection.end.coerceIn(0, value.text.length))
        val word = before.substringAfterLast(' ').substringAfterLast('\n')
        return if (word.startsWith("@")) word.substring(1) else null
    }
}
