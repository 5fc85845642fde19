/*
 * failWith always throws an IllegalStateException whose message is str followed by the string form
 * of obj (null appends "null"); it never returns.
 */
package unnamed;

public final class MediaSessionListener {
    public static void failWith(Object obj, String str) {
        String message = new StringBuilder(str).append(obj).toString();
        throw new IllegalStateException(message);
    }
}
