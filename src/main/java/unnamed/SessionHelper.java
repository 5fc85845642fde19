/*
 * Static helpers that create an IllegalStateException without throwing it, join five strings, and
 * put two int values into a map.
 */
package unnamed;

import java.util.HashMap;

public final class SessionHelper {
    public static IllegalStateException newValidated(String s) {
        return new IllegalStateException(s);
    }

    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    public static void putPair(int n, HashMap hashMap, String s, int n2, String s2) {
        // If both keys are equal, the second value overwrites the first.
        hashMap.put(s, n);
        hashMap.put(s2, n2);
    }
}
