/*
 * MotionHelper subclass whose protected constructor passes a null view to the base constructor.
 */
package unnamed;

import android.view.View;

public final class NoOpMotionHelper extends MotionHelper<View> {
    protected NoOpMotionHelper() {
        super(null);
    }
}
