/*
 * Reads an installed package's version code as a long through getLongVersionCode.
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class PackageVersions {
    public static long getVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
};
