/*
 * Builds a one-entry Bundle holding a single string, and raises failures as unchecked
 * RuntimeExceptions with the given message.
 */
package unnamed;

import android.os.Bundle;

public final class BundleUtils {
    public static Bundle bundleOf(String paramName, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(paramName, value);
        return bundle;
    }

    public static void fail(String message) {
        throw new RuntimeException(message);
    }
}
