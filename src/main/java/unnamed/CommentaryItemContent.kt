/*
 * Renders the comment at a list index as a commentary item. One section-link click handler is
 * remembered per view model and reused across recompositions.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.flipboard.data.models.Commentary

class CommentaryItemContent(
    val comments: List<Commentary>,
    val viewModel: ToxicWarningViewModel
) {

    @Composable
    operator fun invoke(scope: ListItemScope, index: Int) {
        val commentary = comments[index]

        val onLinkClick = remember(viewModel) { ValidSectionLinkClickHandler(viewModel) }

        CommentaryItemViews.CommentaryItem(commentary, onLinkClick)
    }
}
