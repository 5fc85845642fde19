/*
 * Probes at class load for libcore.io.Memory and for Robolectric, swallowing any Throwable from
 * either lookup. isAndroidRuntime is true only when the Memory class loaded and Robolectric did
 * not.
 */
package unnamed;

public final class PlatformDetector {
    public static final Class<?> memoryClass;
    public static final boolean robolectricPresent;

    static {
        Class robolectricClass = null;
        Class memory = null;
        try {
            memory = Class.forName("libcore.io.Memory");
        }
        catch(Throwable unused_ex) {
        }
        memoryClass = memory;
        try {
            robolectricClass = Class.forName("org.robolectric.Robolectric");
        }
        catch(Throwable unused_ex) {
        }
        robolectricPresent = robolectricClass != null;
    }

    public static boolean isAndroidRuntime() {
        return PlatformDetector.memoryClass != null && !PlatformDetector.robolectricPresent;
    }
}
