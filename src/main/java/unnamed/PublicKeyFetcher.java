/*
 * Fetches a JSON document from an endpoint and stores one named string field in a shared value
 * holder. It then signals a condition under the shared lock. A thread awaiting ready is woken
 * whether reading or parsing succeeds or fails.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public final class PublicKeyFetcher implements Runnable {
    public final URL endpoint;
    public final ValueRef keyHolder;
    public final String keyName;
    public final ReentrantLock lock;
    public final Condition ready;

    public PublicKeyFetcher(URL endpoint, ValueRef keyHolder, String keyName, ReentrantLock lock, Condition ready) {
        this.endpoint = endpoint;
        this.keyHolder = keyHolder;
        this.keyName = keyName;
        this.lock = lock;
        this.ready = ready;
    }

    @Override
    public final void run() {
        try {
            URLConnection urlConnection = this.endpoint.openConnection();
            // The cast needs an HTTP or HTTPS URL; another connection type throws
            // ClassCastException outside the inner try, so no signal is sent.
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            try {
                InputStream inputStream = connection.getInputStream();
                Charset charset = TextCharsets.DEFAULT;
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                String body = ReaderUtils.readText(new BufferedReader(inputStreamReader, 8192));
                connection.getInputStream().close();
                // optString gives an empty string when the key is absent, so the holder then gets
                // an empty value, not null.
                this.keyHolder.value = new JSONObject(body).optString(this.keyName);
            } catch (Exception e) {
                String message = e.getMessage();
                Log.d(PublicKeyProvider.class.getName(), message == null ? "Error getting public key" : message);
                return;
            } finally {
                connection.disconnect();
                this.lock.lock();
                try {
                    this.ready.signal();
                } finally {
                    this.lock.unlock();
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from openConnection without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
