package unnamed;

import java.util.HashMap;

public final class SessionHelper {
    public static ValueHolder newValidated(String s) {
        // Validates the string, but the returned holder does not keep it.
        ArgumentChecks.checkString(s);
        return new ValueHolder();
    }

    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    public static void putPair(int n, HashMap hashMap, String s, int n2, String s2) {
        // If s equals s2, the second put overwrites the first.
        hashMap.put(s, n);
        hashMap.put(s2, n2);
    }
}
