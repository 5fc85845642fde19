/*
 * Base class holding one final state object, typed as Object and supplied by whichever constructor
 * runs.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

public abstract class StateHolder7 {
    public final Object state;

    /**
     * Without an argument, state is a mutableStateOf(false).
     */
    public StateHolder7() {
        this.state = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Here the state is the caller's ThrottleState, stored as given.
     */
    public StateHolder7(ThrottleState value) {
        this.state = value;
    }
}
