/*
 * Small helpers that append pieces to a StringBuilder or join them into an exception message.
 */
package unnamed;

public final class StringBuilderUtil {

    /**
     * Returns the whole builder contents, so any text already in it comes before the three
     * appended strings.
     */
    public static String appendAll(StringBuilder builder, String argumentPrefix, String argumentSuffix, String staticSuffix) {
        builder.append(argumentPrefix);
        builder.append(argumentSuffix);
        builder.append(staticSuffix);
        return builder.toString();
    }

    /**
     * Writes the prefix, the number and both suffixes into the caller's builder, e.g. 3 with
     * "arg", "_" and "x" appends "arg3_x"; nothing is returned.
     */
    public static void appendTo(int value, String argumentPrefix, String argumentSuffix, String staticSuffix, StringBuilder name) {
        name.append(argumentPrefix);
        name.append(value);
        name.append(argumentSuffix);
        name.append(staticSuffix);
    }

    /**
     * Joins the given parts into a message and always throws it as an {@link IllegalArgumentException}.
     */
    public static void failWithMessage(String message, Object first, Object second, Object third) {
        // Null parts are appended as the text "null".
        String text = new StringBuilder(message).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(text);
    }

}
