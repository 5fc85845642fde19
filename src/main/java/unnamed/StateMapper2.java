/*
 * Builds a ScreenViewState from the captured state and ignores its argument. The pending flag is
 * true exactly when pendingRequest is non-null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateMapper2 implements Function1 {

    public final ScreenState state;

    @Override
    public final Object invoke(Object obj) {
        ScreenState current = this.state;
        return new ScreenViewState(current.content, current, current.header, current.pendingRequest != null, current.mode);
    }

    public StateMapper2(ScreenState state) {
        this.state = state;
    }
}
