/*
 * A utility class that cannot be instantiated. concat appends every part to one StringBuilder, so
 * calling it with no parts gives an empty string.
 */
package unnamed;

public final class Strings {
    private Strings() {
    }

    /** The parts joined with nothing between them; a null part reads "null". */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb.toString();
    }
}
