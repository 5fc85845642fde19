/*
 * Rebuilds an xmc.a value from a Bundle. It also acts as a check callback that sets a Facebook SDK
 * prefetch flag. The class keeps no state.
 */
package unnamed;

import android.os.Bundle;

public final class BundleRestorer implements BundleConvertible.Restorer, LogTarget {
    public static String concat(String x, String y) {
        return new StringBuilder(x).append(y).toString();
    }

    @Override
    public Object apply(Object obj) {
        Bundle bundle = (Bundle) obj;
        kmc trackGroup = kmc.a(bundle.getBundle(((xmc.a) null).f));
        // When a key is missing, the array falls back to a zero-filled array whose length is the
        // restored kmc object's a field. Absent keys therefore give all zeros and all false.
        int[] intValues = NullFallbacks.firstNonNull(bundle.getIntArray(((xmc.a) null).g), new int[trackGroup.a]);
        boolean[] booleanValues = NullFallbacks.firstNonNull(bundle.getBooleanArray(((xmc.a) null).h), new boolean[trackGroup.a]);
        return new xmc.a(trackGroup, bundle.getBoolean(((xmc.a) null).i, false), intValues, booleanValues);
    }

    @Override
    public void onChecked(boolean z) {
        if (z) {
            com.facebook.FacebookSdk.hasCustomTabsPrefetching = true;
        }
    }
}
