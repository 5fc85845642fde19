/*
 * One-argument callback that ignores its argument. It releases and clears the edit link's display,
 * then resumes the owner's pending rect provider with Unit and clears it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateClearer implements Function1 {
    public final RectTrackingNode.EditLink state;
    public final RectTrackingNode owner;

    public StateClearer(RectTrackingNode.EditLink editLink, RectTrackingNode rectTrackingNode) {
        this.state = editLink;
        this.owner = rectTrackingNode;
    }

    @Override
    public final Object invoke(Object obj) {
        RectTrackingNode.EditLink editLink = this.state;
        DisplayList.Id displayListId = editLink.display;
        if (displayListId != null) {
            displayListId.release();
        }
        // Fields are nulled even if already null, so a second call finds nothing to release or
        // resume.
        editLink.display = null;
        RectTrackingNode owner = this.owner;
        RectProvider rectProvider = owner.rectProvider;
        if (rectProvider != null) {
            rectProvider.resume(Unit.INSTANCE);
        }
        owner.rectProvider = null;
        return Unit.INSTANCE;
    }


}
