/*
 * Callback that records each new carousel state. While the carousel is not dismissed and the state
 * is visible, it marks the carousel visible and stores a resolved last-page index. When enabled
 * and not yet pending, the first such update also sets pending and dismissed, so later updates no
 * longer change visibility or the index.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class StateReducer implements Function1 {
    public final boolean enabled;
    public final MutableState indexState;
    public final MutableState pendingState;
    public final MutableState dismissedState$delegate;
    public final MutableState sessionState;
    public final MutableState visibleState;

    public StateReducer(boolean z, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.enabled = z;
        this.sessionState = mutableState;
        this.dismissedState$delegate = mutableState2;
        this.visibleState = mutableState3;
        this.indexState = mutableState4;
        this.pendingState = mutableState5;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        CarouselState state = (CarouselState) obj;
        MutableState mutableState = this.sessionState;
        // The session state is updated on every call, before the dismissed check.
        mutableState.setValue(state);
        MutableState mutableState2 = this.dismissedState$delegate;
        if (!((Boolean) mutableState2.getValue()).booleanValue() && state.isVisible()) {
            this.visibleState.setValue(Boolean.TRUE);
            PageIndexer pageIndexer = state.pager;
            // The index passed is count minus one, so with count 5 the pager resolves 4, with
            // false as the second argument.
            Integer valueOf = pageIndexer.resolveIndex(pageIndexer.count - 1, false);
            MutableState mutableState3 = this.indexState;
            mutableState3.setValue(valueOf);
            MutableState mutableState4 = this.pendingState;
            if (this.enabled && !((Boolean) mutableState4.getValue()).booleanValue()) {
                mutableState4.setValue(Boolean.TRUE);
                mutableState2.setValue(Boolean.TRUE);
            }
        }
        return Unit.INSTANCE;
    }
}
