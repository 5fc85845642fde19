package unnamed;

import com.flipboard.data.models.Commentary;

public final class CommentaryDismissAction implements NullaryFunction {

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
        // The commentary callback runs before the shown state is cleared, so it still sees the
        // item as shown.
        this.callbacks.onCommentary.invoke(this.commentary);
        this.shownState.setValue(false);
        return UnitValue.INSTANCE;
    }
}
