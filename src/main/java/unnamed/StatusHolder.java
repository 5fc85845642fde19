/*
 * Holds one static, mutable Status shared process-wide, starting at UNKNOWN.
 */
package unnamed;

public final class StatusHolder {
    public static Status status = Status.UNKNOWN;
}
