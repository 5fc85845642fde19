/*
 * Exposes a fixed table of ten int codes as a public static array.
 */
package unnamed;

public final class PathVerbTable extends BarcodeChecks {
    public static final int[] codes = {0, 11, 13, 14, 19, 25, 28, 21, 22, 26};
}
