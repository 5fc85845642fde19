/*
 * Holds a no-op detector only when the lowercased build fingerprint is "robolectric". Otherwise,
 * including when the fingerprint is null, detector is null.
 */
package unnamed

import android.os.Build
import java.util.Locale

object RobolectricDetector {

    @JvmField
    val detector: DetectorBase? =
        Build.FINGERPRINT?.lowercase(Locale.ROOT)
            ?.takeIf { it == "robolectric" }
            ?.let {
                object : DetectorBase() {
                    override fun handle(info: Report.Info) {
                        // no-op
                    }
                }
            }
}
