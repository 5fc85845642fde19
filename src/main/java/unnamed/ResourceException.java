/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package unnamed;

public class ResourceException extends RuntimeException {
    public ResourceException(String str) {
        super(str);
    }
}
