/*
 * One class serving two callbacks; its five Object fields hold different types depending on which
 * one is used. As a ResultCallback, onSuccess builds a RequestTask from the fields and the result
 * map and posts it to the client's task queue. As a Task Continuation, then runs a Firebase Remote
 * Config fetch once the installation ID and auth token tasks are done, and chains the cache writes
 * after it. An instance must be built with the field types of the method it serves, or the casts
 * fail.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class RemoteConfigFetchContinuation2 implements Continuation, ResultCallback {
    public final Object activity;
    public final Object installationTask;
    public final Object authTokenTask;
    public final Object fetchTime;
    public final Serializable customHeaders;

    public RemoteConfigFetchContinuation2(Object activity, Object installationTask, Object authTokenTask, Object fetchTime, Serializable serializable) {
        this.activity = activity;
        this.installationTask = installationTask;
        this.authTokenTask = authTokenTask;
        this.fetchTime = fetchTime;
        this.customHeaders = serializable;
    }

    @Override
    public final void onSuccess(Serializable result) {
        // In this path the fields hold a RequestClient, two strings, a ConnectionInfo and a
        // string, and the result must be a Map.
        RequestClient client = (RequestClient) this.activity;
        String eTag = (String) this.installationTask;
        String mutationToken = (String) this.authTokenTask;
        ConnectionInfo connectionInfo = (ConnectionInfo) this.fetchTime;
        String connectionContext = (String) this.customHeaders;
        Map map = (Map) result;
        client.taskQueue.post(new RequestTask(client, eTag, mutationToken, connectionInfo, map, connectionContext));
    }

    @Override
    public final Object then(Task task) {
        com.google.firebase.remoteconfig.internal.c handler = (com.google.firebase.remoteconfig.internal.c) this.activity;
        Task installationIdTask = (Task) this.installationTask;
        Task tokenTask = (Task) this.authTokenTask;
        Date date = (Date) this.fetchTime;
        HashMap customHeaders = (HashMap) this.customHeaders;
        com.google.firebase.remoteconfig.internal.c.a response;
        // Each dependency failure becomes a failed Task wrapping the original exception, so the
        // returned task fails instead of then throwing.
        if (!installationIdTask.isSuccessful()) {
            return Tasks.forException(new FetchClientException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new FetchClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        // Results are read only after both success checks, because getResult on a failed task
        // throws.
        String installationId = (String) installationIdTask.getResult();
        String authToken = ((TokenResult) tokenTask.getResult()).getToken();
        try {
            response = handler.a(installationId, authToken, date, customHeaders);
            // A nonzero a returns the response as is and skips the cache steps below.
            if (response.a != 0) {
                return Tasks.forResult(response);
            }
            ConfigCache configCache = handler.f;
            com.google.firebase.remoteconfig.internal.b updatedMetadata = response.b;
            // Writes the new metadata on the cache's executor and runs the update task on the same
            // executor only after that write succeeds. A failure in either step fails the chain.
            Task onSuccessTask = Tasks.call(configCache.executor, new ConfigCacheWriteTask(configCache, updatedMetadata)).onSuccessTask(configCache.executor, new ConfigCacheUpdateTask(configCache, updatedMetadata));
            Executor executor = handler.c;
            // FetchResponseContinuation runs on handler.c only after both cache steps succeed.
            return onSuccessTask.onSuccessTask(executor, new FetchResponseContinuation(response));
        }
        catch (FetchException e) {
            // Fetch errors become a failed Task instead of propagating out of then.
            return Tasks.forException(e);
        }
    }
}
