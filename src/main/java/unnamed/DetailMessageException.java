/*
 * Checked exception whose message-taking constructors reject an empty detail message. The
 * no-argument constructor leaves the message unset.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public class DetailMessageException extends Exception {
    public DetailMessageException(String message) {
        super(Preconditions.checkNotEmpty(message, "Detail message must not be empty"));
    }

    public DetailMessageException(String message, Throwable cause) {
        super(Preconditions.checkNotEmpty(message, "Detail message must not be empty"), cause);
    }

    public DetailMessageException() {}
}
