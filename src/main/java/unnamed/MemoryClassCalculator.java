/*
 * Computes a byte budget as a fraction of the app's per-process memory class. The large-heap class
 * is used when the app's flags include FLAG_LARGE_HEAP.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import kotlin.jvm.functions.Function0;

public final class MemoryClassCalculator implements Function0 {
    public final double memoryFraction;
    public final Context context;

    public MemoryClassCalculator(double memoryFraction, Context context) {
        this.memoryFraction = memoryFraction;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        // 256 MB is the fallback when the lookup or query throws, including when a null service
        // fails the getClass check.
        int memoryClass = 256;
        try {
            Object systemService = ContextCompat.getSystemService(context, ActivityManager.class);
            systemService.getClass();
            ActivityManager activityManager = (ActivityManager) systemService;
            memoryClass = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
                    ? activityManager.getLargeMemoryClass()
                    : activityManager.getMemoryClass();
        } catch (Exception ignored) {
        }
        // The memory class is in megabytes. For example, 192 MB with fraction 0.25 gives 192 ×
        // 1048576 × 0.25 = 50331648 bytes, and the fractional part is truncated by the long cast.
        return Long.valueOf((long) (((long) memoryClass) * 1048576 * this.memoryFraction));
    }
}
