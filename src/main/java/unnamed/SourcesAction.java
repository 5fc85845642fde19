/*
 * Sends the callback to the review-sources screen when the state has sources and to the
 * add-sources screen otherwise, reading hasSources on each invocation.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SourcesAction implements Function0 {
    public final SourcesState state;
    public final Function1 callback;

    public SourcesAction(SourcesState sourcesState, Function1 function1) {
        this.state = sourcesState;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        if (this.state.hasSources) {
            this.callback.invoke(SourcesScreen.ReviewSources);
            return Unit.INSTANCE;
        }
        this.callback.invoke(SourcesScreen.AddSources);
        return Unit.INSTANCE;
    }
}
