/*
 * Finishes one attempt to open the real-time Remote Config connection, using the task given at
 * construction. When that task succeeds it reads the HTTP status and streams, and on 200 it sets
 * the client's c to 8 and passes the connection through j into g. The finally block then passes
 * both streams to b, resets the client's b flag, and decides whether to call h() or to report an
 * ov4 built from the status code.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.d;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;

public final class ConfigFetchContinuation implements Continuation {
    public final d handler;
    public final Task fetchTask;

    public ConfigFetchContinuation(d client, Task task) {
        this.handler = client;
        this.fetchTask = task;
    }

    @Override
    public final Object then(Task task) {
        // The task passed in is never read; only the task stored at construction decides the
        // outcome.
        d client = this.handler;
        Task connectionTask = this.fetchTask;
        Clock clock = client.p;
        InputStream errorStream = null;
        // Stays null when the task failed or no status was read, and then no ov4 error can be
        // reported.
        Integer statusCode = null;
        InputStream responseStream = null;
        boolean retryable = true;
        try {
            if (connectionTask.isSuccessful()) {
                client.f = (HttpURLConnection) connectionTask.getResult();
                int responseCode = client.f.getResponseCode();
                statusCode = Integer.valueOf(responseCode);
                responseStream = client.f.getInputStream();
                errorStream = client.f.getErrorStream();
                if (responseCode == 200) {
                    // Writes to c and b are made under the client's lock.
                    synchronized (client) {
                        client.c = 8;
                    }
                    client.q.e(0, com.google.firebase.remoteconfig.internal.e.f);
                    client.g = client.j(client.f);
                    client.g.c();
                }
            } else {
                // Wrapping the task's failure in an IOException sends it to the same catch block
                // as network errors.
                throw new IOException(connectionTask.getException());
            }
        } catch (IOException e) {
            // When e is set, the state moves to 8 and nothing is logged; otherwise the failure is
            // only logged.
            if (client.e) {
                synchronized (client) {
                    client.c = 8;
                }
            } else {
                Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
            }
        } finally {
            client.b(responseStream, errorStream);
            synchronized (client) {
                client.b = false;
            }
            // For example, with no status and e unset, retryable stays true; a status that d.d
            // rejects, or e being set, turns it off.
            if (client.e || (statusCode != null && !d.d(statusCode))) {
                retryable = false;
            }
            if (retryable) {
                client.k(new Date(clock.currentTimeMillis()));
            }
            // A 200 reaches h() even when retrying is off.
            if (retryable || (statusCode != null && statusCode.intValue() == 200)) {
                client.h();
            } else if (statusCode != null) {
                String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", statusCode);
                // For 403, the message comes from d.f over the error stream instead of the generic
                // text.
                if (statusCode.intValue() == 403) {
                    message = d.f(client.f.getErrorStream());
                }
                client.g(new ov4(statusCode.intValue(), message, 0));
            }
        }
        // Reached only when the try block ends normally or with a caught IOException; any other
        // exception skips clearing f and g.
        client.f = null;
        client.g = null;
        return Tasks.forResult(null);
    }
}
