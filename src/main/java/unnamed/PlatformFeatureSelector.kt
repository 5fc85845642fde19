package unnamed

import android.os.Build

class PlatformFeatureSelector {
    /**
     * Picked once at construction: API 28 and above uses TypefaceResolverApi28, older uses
     * TypefaceResolverLegacy.
     */
    @JvmField
    val platform: TypefaceResolver = if (Build.VERSION.SDK_INT >= 28)
        TypefaceResolverApi28()
    else TypefaceResolverLegacy()
}
