/*
 * Reports on each call whether a lazy list moved toward its start since the previous call. The
 * last first-visible index and offset are kept in two MutableStates.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.lazy.LazyListState;

public final class ScrollPositionCheck implements Function0 {
    public final LazyListState listState;
    public final MutableState previousIndex;
    public final MutableState previousOffset;

    public ScrollPositionCheck(LazyListState listState, MutableState mutableState, MutableState mutableState2) {
        this.listState = listState;
        this.previousIndex = mutableState;
        this.previousOffset = mutableState2;
    }

    @Override
    public final Object invoke() {
        boolean scrollingUp;
        // Example: an index that went from 4 to 3 gives true, and 3 to 4 gives false. With the
        // same index, an offset that went from 120 to 80 gives true, and so does an equal offset.
        if (((Number) this.previousIndex.getValue()).intValue() != this.listState.getFirstVisibleItemIndex()) {
            scrollingUp = ((Number) this.previousIndex.getValue()).intValue() > this.listState.getFirstVisibleItemIndex();
        } else {
            int offset = ((Number) this.previousOffset.getValue()).intValue();
            LazyListState state = this.listState;
            scrollingUp = offset >= state.getFirstVisibleItemScrollOffset();
        }
        // The stored values are overwritten only after the comparison; doing it earlier would
        // compare the list with itself.
        this.previousIndex.setValue(this.listState.getFirstVisibleItemIndex());
        this.previousOffset.setValue(this.listState.getFirstVisibleItemScrollOffset());
        return Boolean.valueOf(scrollingUp);
    }
}
