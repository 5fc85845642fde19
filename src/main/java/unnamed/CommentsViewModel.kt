/*
 * Holds the state of a section's comments screen as Compose states. setSection records the section
 * and its magazine target name, then fetchComments loads the section's activity and flattens it
 * into one comment list. refresh reruns the fetch in viewModelScope, so the fetch stops when the
 * view model is cleared.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.flipboard.data.models.Commentary
import com.flipboard.data.models.ValidSectionLink
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.service.FlipboardManager
import flipboard.service.Section
import kotlinx.coroutines.launch

/** State of the comments screen of a section: its comments, the selected one and the reply being typed. */
class CommentsViewModel : ViewModel() {
    @JvmField val loading = mutableStateOf(false)
    @JvmField val messageVisible = mutableStateOf(false)
    @JvmField val optionsVisible = mutableStateOf(false)
    @JvmField val selectedComment = mutableStateOf<Commentary?>(null)
    @JvmField val activeItem = mutableStateOf<Commentary?>(null)
    @JvmField val inputText = mutableStateOf<String?>(null)
    @JvmField val sectionName = mutableStateOf<String?>(null)
    @JvmField val comments = mutableStateOf<List<CommentActivityInfo>>(emptyList())
    /**
     * Section links open through this shared lambda, using the caller's context and navFrom.
     */
    @JvmField val openSectionLink: (Context, ValidSectionLink, String) -> Unit = { context, link, navFrom ->
        SectionFragmentBuilder.fromValidSectionLink(link, null, null).launch(context, navFrom)
    }

    private var section: Section? = null

    suspend fun setSection(section: Section) {
        this.section = section
        sectionName.value = section.meta.magazineTarget
        fetchComments()
    }

    suspend fun fetchComments() {
        // Without a section from setSection there is nothing to fetch, and loading is left
        // untouched.
        val section = section ?: return
        loading.value = true
        val api = (FlipboardManager.instance.appContext as BaseFlipboardApplication).component.apiService()
        val result = api.getComments(listOf(section.remoteid))
        // On a failed result the previous comments stay as they were; on success, each activity
        // item's comments are appended in order.
        if (result is NetworkResult.Success) {
            comments.value = result.value.toActivityItems().flatMap { it.comments }
        }
        loading.value = false
    }

    fun refresh() {
        viewModelScope.launch { fetchComments() }
    }
}
