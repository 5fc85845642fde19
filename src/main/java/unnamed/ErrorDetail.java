/*
 * An error type that only passes its message string to BaseError.
 */
package unnamed;

public final class ErrorDetail extends BaseError {
    public ErrorDetail(String str) {
        super(str);
    }
}
