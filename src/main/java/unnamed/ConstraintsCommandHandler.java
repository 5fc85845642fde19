/*
 * Holds a start id and a WorkConstraintsTracker built from the given context and the components'
 * task executor, with null as its third argument. The logger tag is built once, in the static
 * initializer, with WorkManager's prefix.
 */
package unnamed;

import androidx.work.Logger;
import android.content.Context;

public final class ConstraintsCommandHandler {
    public static final String TAG;
    public final int startId;
    public final WorkConstraintsTracker constraintsController;

    static {
        String tag = Logger.tagWithPrefix("ConstraintsCmdHandler");
        TAG = tag;
    }

    public ConstraintsCommandHandler(Context context, int startId, WorkManagerComponents components) {
        this.startId = startId;
        this.constraintsController = new WorkConstraintsTracker(context, components.taskExecutor, null);
    }
}
