/*
 * An IOException that wraps a cause and records the request spec, the URI, the response headers
 * and the number of bytes loaded. The raw headers map is stored in the typed field as given.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class HttpResponseException extends IOException {
    public final MediaDataSpec dataSpec;
    public final Uri uri;
    public final Map<String, List<String>> responseHeaders;
    public final long bytesLoaded;

    public HttpResponseException(MediaDataSpec dataSpec, Uri uri, Map responseHeaders, long bytesLoaded, Exception cause) {
        super(cause);
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.bytesLoaded = bytesLoaded;
    }
}
