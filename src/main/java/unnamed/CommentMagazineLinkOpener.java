/*
 * Bound to a commentary and a view model at construction, it reads the section links again on each
 * call, so later changes to the commentary are seen.
 */
package unnamed;

import com.flipboard.data.models.Commentary;
import com.flipboard.data.models.ValidSectionLink;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the first magazine link found among the comment's section links, if any.
 */
public final class CommentMagazineLinkOpener implements Function0 {
    public final Commentary state;
    public final ToxicWarningViewModel listener;

    /**
     * Arguments arrive as listener then state, the reverse of the order in which the fields are
     * declared.
     */
    public CommentMagazineLinkOpener(ToxicWarningViewModel listener, Commentary state) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        List<ValidSectionLink> result = this.state.getSectionLinks();

        // A null link list and a list with no magazine link both do nothing.
        if (result != null) {
            ValidSectionLink validSectionLink = ValidSectionLinks.findMagazineLink(result);
            if (validSectionLink != null) {
                listener.openSectionLink(validSectionLink);
            }
        }
        return Unit.INSTANCE;
    }
}
