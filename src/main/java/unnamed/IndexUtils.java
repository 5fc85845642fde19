/*
 * Provides two small index helpers and restarts background sync when connectivity returns.
 */
package unnamed;

public final class IndexUtils implements ConnectivityMonitor.Listener {
    public static int flatIndex(int i, int i2, int i3, int i4) {
        // Example: flatIndex(5, 2, 10, 3) = (5 - 2) * 10 + 3 = 33; concatIndex(3, "row") gives
        // "row3".
        return ((i - i2) * i3) + i4;
    }

    public static String concatIndex(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    @Override
    public void onAvailabilityChanged(boolean z) {
        if (z) {
            BackgroundSync.startSync();
        }
    }
}
