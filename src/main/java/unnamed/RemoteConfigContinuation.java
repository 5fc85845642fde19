/*
 * Task continuation that passes the completed task, with the captured timestamp and parameter map,
 * to b on the stored fetcher and returns b's result.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class RemoteConfigContinuation implements Continuation {
    public final com.google.firebase.remoteconfig.internal.c fetcher;
    public final long timestamp;
    public final HashMap params;

    public RemoteConfigContinuation(com.google.firebase.remoteconfig.internal.c fetcher, long timestamp, HashMap params) {
        this.fetcher = fetcher;
        this.timestamp = timestamp;
        this.params = params;
    }

    @Override
    public final Object then(Task task) {
        // Play Services calls then once the previous task completes, whether it succeeded or not,
        // so b must handle failed tasks too.
        return this.fetcher.b(task, this.timestamp, this.params);
    }
}
