/*
 * Holds the edit-screen state for a magazine as a ViewModel. It keeps Compose state for the title,
 * description and editing flags, plus magazine, section and usage-event data that are set from
 * outside. getAuthorLabel chooses the author text to show, and logEdits sends one usage event per
 * edited aspect. onCleared resets the two text fields and the title-editing flag.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import flipboard.model.Magazine
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class MagazineEditState(
    val authorNameProvider: () -> Any?,
    stringProvider: (String) -> Any?
) : ViewModel() {

    /**
     * The cast throws ClassCastException if the provider returns anything other than a String.
     */
    val appName = stringProvider.invoke("flipboard") as String

    /**
     * TextRange(0, 0) places the cursor at the start with nothing selected.
     */
    val titleState = mutableStateOf(TextFieldValue("", TextRange(0, 0)))
    val descriptionState = mutableStateOf(TextFieldValue("", TextRange(0, 0)))

    val isEditingTitleState = mutableStateOf(false)
    val isEditingPrivacyState = mutableStateOf(false)

    var changed: Boolean = false
    var authorName: String? = null
    var sectionTitle: String? = null
    var magazine: Magazine? = null
    var section: Section? = null
    /**
     * logEdits reads this, so it must be assigned first or UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var methodEventData: UsageEvent.MethodEventData

    override fun onCleared() {
        titleState.value = TextFieldValue("", TextRange(0, 0))
        descriptionState.value = TextFieldValue("", TextRange(0, 0))
        isEditingTitleState.value = false
    }

    fun getAuthorLabel(editing: Boolean): String {
        val magazine = magazine
        // A magazine owned by another user shows its author's display name. The !! call throws if
        // that display name is null.
        if (magazine != null && magazine.author != null && magazine.author?.userid != FlipboardManager.instance.currentUser.uid) {
            return magazine.author!!.authorDisplayName!!
        }
        // With no magazine, no author, or one the current user owns, the provider's name is used. " (You)" is
        // appended only while editing.
        return if (editing) {
            "${authorNameProvider.invoke()} (You)"
        } else {
            authorNameProvider.invoke() as String
        }
    }

    fun currentTitle(): TextFieldValue = titleState.value

    companion object {
        @JvmStatic
        fun logEdits(state: MagazineEditState, section: Section, position: Int, editTitle: Boolean, editPrivacy: Boolean) {
            if (editTitle) {
                submitEditEvent(
                    section,
                    UsageEvent.EventDataType.edit_title_description,
                    state.methodEventData,
                    state.authorName ?: "",
                    position
                )
            }
            if (editPrivacy) {
                submitEditEvent(
                    section,
                    UsageEvent.EventDataType.edit_privacy,
                    state.methodEventData,
                    state.authorName ?: "",
                    position
                )
            }
        }
    }
}
