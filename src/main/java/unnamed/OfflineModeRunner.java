/*
 * Deferred action that, when run against an activity handler, sets its offline mode to the flag
 * captured at construction.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.IRunActivityHandler;

public final class OfflineModeRunner implements IRunActivityHandler {
    public final boolean enabled;

    public OfflineModeRunner(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run(ActivityHandler handler) {
        handler.setOfflineMode(this.enabled);
    }
}
