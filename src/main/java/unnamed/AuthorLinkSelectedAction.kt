/*
 * A no-argument callback that, when run, hands its stored link handler and commentary to
 * CommentaryUi.notifyAuthorClicked.
 */
package unnamed

import com.flipboard.data.models.Commentary
import com.flipboard.data.models.ValidSectionLink

class AuthorLinkSelectedAction(
    val onLinkSelected: (ValidSectionLink) -> Unit,
    val commentary: Commentary,
) : () -> Unit {
    override fun invoke() {
        CommentaryUi.notifyAuthorClicked(onLinkSelected, commentary)
    }
}
