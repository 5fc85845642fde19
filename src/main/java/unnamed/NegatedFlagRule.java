/*
 * Work constraint controller built on a state tracker. It reads a flag from the work spec and
 * negates the tracked boolean it receives.
 */
package unnamed;

import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.model.WorkSpec;

public final class NegatedFlagRule extends ConstraintController {
    @Override // unnamed.ConstraintController
    public final boolean b(WorkSpec workSpec) {
        return workSpec.j.d;
    }

    @Override // unnamed.ConstraintController
    public final boolean c(Object obj) {
        // Unboxing means a null value throws here. A tracked false yields true.
        return !(Boolean) obj;
    }

    public NegatedFlagRule(StateTracker tracker) {
        super(tracker);
    }
}
