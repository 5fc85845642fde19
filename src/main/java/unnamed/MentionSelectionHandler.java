/*
 * Callback for a selected mention: it casts its argument to Mention and asks the AuthorCaptionView
 * to open that mention within the captured commentary, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.Commentary;
import com.flipboard.data.models.Mention;
import kotlin.jvm.functions.Function1;

public final class MentionSelectionHandler implements Function1 {
    public final AuthorCaptionView presenter;
    public final Commentary commentary;

    public MentionSelectionHandler(AuthorCaptionView presenter, Commentary commentary) {
        this.presenter = presenter;
        this.commentary = commentary;
    }

    @Override
    public final Object invoke(Object obj) {
        Mention mention = (Mention) obj;
        this.presenter.openMention(this.commentary, mention);
        return Unit.INSTANCE;
    }
}
