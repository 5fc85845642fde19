/*
 * Visibility callback that starts or stops a controller's web tracker only when visibility
 * changes, and always records the new value on the controller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlagToggle implements Function1 {
    public final TrackerVisibilityController owner;

    public FlagToggle(TrackerVisibilityController owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean visible = ((Boolean) obj).booleanValue();
        TrackerVisibilityController controller = this.owner;
        WebTracker webTracker = controller.tracker;
        // Only a change of state has an effect. A change from false to true resumes tracking and
        // starts a session, and a change from true to false stops tracking and flushes. A repeated
        // value does nothing. With no tracker, the flag is still updated.
        if (webTracker != null) {
            boolean wasVisible = controller.visible;
            if (!wasVisible && visible) {
                webTracker.resumeTracking();
                webTracker.startSession();
            } else if (wasVisible && !visible) {
                webTracker.stopTracking();
                controller.flush();
            }
        }
        controller.visible = visible;
        return Unit.INSTANCE;
    }
}
