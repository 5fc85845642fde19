/*
 * Runs one of two actions chosen by kind. Kind 0 finishes the activity of the captured
 * CustomFeedTuningContent, and any other kind invokes the captured Function0. Both paths return
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityFinishAction implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public ActivityFinishAction(Object state, int i) {
        this.kind = i;
        this.target = state;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                ((CustomFeedTuningContent) this.target).getActivity().finish();
                return Unit.INSTANCE;
            default:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
        }
    }
}
