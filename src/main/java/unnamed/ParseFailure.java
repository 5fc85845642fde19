/*
 * Subclass of IoFailure that passes message, IOException cause and code unchanged to its parent.
 */
package unnamed;

import java.io.IOException;

public final class ParseFailure extends IoFailure {
    public ParseFailure(String message, IOException cause, int code) {
        super(message, cause, code);
    }
}
