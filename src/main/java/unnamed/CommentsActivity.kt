/*
 * A HiltFragment that binds a Section to CommentsViewModel and shows Compose content: the options
 * overlay with the selected comment's text. If the no-arg constructor was used, onCreate rebuilds
 * the section from the id in the arguments, then hands it to the view model in a coroutine. When
 * an activity started through resultLauncher returns RESULT_OK, the comments are fetched again.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import flipboard.service.FlipboardManager
import flipboard.service.Section
import kotlinx.coroutines.launch

/**
 * The section is taken through the constructor and passed to the view model once the fragment is
 * created. Its id also goes into the arguments, so a fragment that the system recreates without
 * it finds the section again.
 */
class CommentsActivity() : HiltFragment() {
    lateinit var section: Section

    constructor(section: Section) : this() {
        this.section = section
        arguments = Bundle().apply { putString("extra_section_id", section.tocSection.remoteid) }
    }

    val viewModel by viewModels<CommentsViewModel>()

    /**
     * Registered as a property initializer so the registration happens at construction, before the
     * fragment is created, as AndroidX requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.viewModelScope.launch {
                viewModel.fetchComments()
            }
        }
    }

    override fun content(): @Composable () -> Unit = {
        commentOptions()
    }

    @Composable
    fun messageOverlay(message: String) {
        AnimatedVisibility(viewModel.messageVisible.value) {
            Text(message)
        }
    }

    @Composable
    fun commentOptions() {
        AnimatedVisibility(viewModel.optionsVisible.value) {
            // With no selected comment, empty text is shown.
            Text(viewModel.selectedComment.value?.text.orEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if there are no arguments, and the !! throws if the id is
        // absent.
        if (!::section.isInitialized) {
            section = FlipboardManager.instance.currentUser.getOrCreateSection(requireArguments().getString("extra_section_id")!!, null, null, null, null)
        }

        viewModel.viewModelScope.launch {
            viewModel.setSection(section)
        }
    }
}
