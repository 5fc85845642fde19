/*
 * IOException that records an HTTP status code; its constructors add an optional cause and an
 * optional message.
 */
package unnamed;

import java.io.IOException;

public class HttpStatusException extends IOException {

    public final int statusCode;

    public HttpStatusException(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * With only a cause, Throwable sets the message to the cause's toString, or to null for a null
     * cause.
     */
    public HttpStatusException(
        int statusCode,
        Exception cause) {
        super(cause);
        this.statusCode = statusCode;
    }

    public HttpStatusException(
        int statusCode,
        Exception cause, String text) {
        super(text, cause);
        this.statusCode = statusCode;
    }
}
