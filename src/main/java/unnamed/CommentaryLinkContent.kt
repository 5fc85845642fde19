/*
 * Renders the comment at a list index as a commentary row, passing along the current user's id
 * from the UI state and a section-link click callback.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.flipboard.data.models.Commentary

class CommentaryLinkContent(
    val comments: List<Commentary>,
    val state: CommentaryUiState,
    val viewModel: ToxicWarningViewModel
) {

    @Composable
    operator fun invoke(scope: ListItemScope, index: Int) {
        val comment = comments[index]
        val currentUserId = state.currentUserId
        // Recreated only when the view model changes.
        val viewClickHandler = remember(viewModel) { ValidSectionLinkClickCallback(viewModel) }

        CommentaryRowViews.CommentaryRow(comment, currentUserId, viewClickHandler)
    }
}
