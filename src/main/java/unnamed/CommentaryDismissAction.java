/*
 * Zero-argument callback that passes a commentary to the callbacks' onCommentary handler and then
 * hides it by setting the shared shown state to false.
 */
package unnamed;

import com.flipboard.data.models.Commentary;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommentaryDismissAction implements Function0 {

    public final CommentaryCallbacks callbacks;
    public final Commentary commentary;
    public final StateHolder shownState;

    public CommentaryDismissAction(CommentaryCallbacks callbacks, Commentary commentary, StateHolder shownState) {
        this.callbacks = callbacks;
        this.commentary = commentary;
        this.shownState = shownState;
    }

    @Override
    public final Object invoke() {
        this.callbacks.onCommentary.invoke(this.commentary);
        // The state is cleared only after the handler returns, so if onCommentary throws, the
        // state stays true.
        this.shownState.setValue(false);
        return Unit.INSTANCE;
    }
}
