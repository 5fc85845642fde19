/*
 * Mutable holder for a single string, null until assigned.
 */
package unnamed;

public final class StringHolder {
    public String value;
}
