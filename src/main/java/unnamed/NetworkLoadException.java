/*
 * Network-load exception carrying a status code and a sub error code. A factory maps IOException
 * subtypes and cleartext-policy messages to codes.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkLoadException extends d93 {
    public final int subErrorCode;

    public NetworkLoadException(String message, IOException cause, int errorCode) {
        // Status code 2000 is always promoted to 2001 here.
        super(errorCode == 2000 ? 2001 : errorCode, cause, message);
        this.subErrorCode = 1;
    }

    public static NetworkLoadException fromIOException(IOException ioe, int zero) {
        String message = ioe.getMessage();
        int statusCode = 2001;
        // The timeout check must come first: SocketTimeoutException is a subclass of
        // InterruptedIOException and would otherwise get 1004.
        if (ioe instanceof SocketTimeoutException) {
            statusCode = 2002;
        } else if (ioe instanceof InterruptedIOException) {
            statusCode = 1004;
        } else if (message != null && yc0.l(message).matches("cleartext.*not permitted.*")) {
            statusCode = 2007;
        }
        if (statusCode == 2007) {
            // Cleartext failures return u26, which must therefore be a subclass of this exception.
            return new u26("Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted", ioe, 2007);
        } else {
            return new NetworkLoadException(ioe, statusCode, zero);
        }
    }

    public NetworkLoadException(IOException ioe, int statusCode, int subCode) {
        // Status 2000 becomes 2001 only when subCode is 1. With any other subCode, 2000 is kept.
        super(statusCode == 2000 && subCode == 1 ? 2001 : statusCode, ioe);

        this.subErrorCode = subCode;
    }

    public NetworkLoadException() {
        super(2008);

        this.subErrorCode = 1;
    }
}
