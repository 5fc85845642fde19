/*
 * Data source exception for an HTTP response, keeping the status code and response headers. Its
 * message includes the code, and it always uses reason code 2004.
 */
package unnamed;

import androidx.media3.datasource.DataSourceException;
import java.util.List;
import java.util.Map;

public final class ResponseException extends DataSourceException {
    public final int statusCode;
    public final Map<String, List<String>> headers;

    public ResponseException(int i, HttpStatusException httpStatusException, Map map) {
        super("Response code: " + i, httpStatusException, 2004);
        this.statusCode = i;
        this.headers = map;
    }
}
