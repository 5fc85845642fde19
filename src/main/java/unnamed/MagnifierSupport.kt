package unnamed

import android.os.Build

object MagnifierSupport {
    val MAGNIFIER_POSITION_KEY =
        AccessibilityKey<Function0<ItemEvent>>("MagnifierPositionInRoot")

    /**
     * True from Android P (API 28) onward.
     */
    val supportsMagnifier: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
