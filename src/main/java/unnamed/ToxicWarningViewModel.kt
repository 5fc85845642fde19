/*
 * Bundles the commentary and mention view models with the host activity, so that links in comments
 * can be opened from it.
 */
package unnamed

import com.flipboard.composeBridge.ComposeBridgeActivity
import com.flipboard.data.models.ValidSectionLink
import flipboard.gui.section.SectionFragmentBuilder

/**
 * The comment screen's state: the comments with the comment box and its toxic-comment warning
 * ([commentaryViewModel]) and the @mention picker of the comment box ([mentionsViewModel]).
 */
class ToxicWarningViewModel(
    @JvmField val commentaryViewModel: CommentaryViewModel,
    @JvmField val mentionsViewModel: MentionsViewModel,
    private val activity: ComposeBridgeActivity,
) {
    /** Opens the section a link in a comment points to, as coming from the commented item's screen. */
    fun openSectionLink(link: ValidSectionLink) {
        // Passes null for both optional arguments of the builder; the launch source is the comment
        // item's navFrom.
        SectionFragmentBuilder.fromValidSectionLink(link, null, null).launch(activity, commentaryViewModel.commentItem.navFrom)
    }
}
