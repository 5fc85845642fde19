package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@JvmField
val defaultKey = cpa(zb0.a, nn.a.j)

@Composable
fun rememberCacheKey(hor: zb0.e, ver: nn.c): cpa {
    val effectiveKey = hor == zb0.a && ver == nn.a.j
    // The default pair reuses one shared key without calling remember; any other pair is
    // remembered and recreated when hor or ver changes.
    val cacheKey = if (effectiveKey) defaultKey else remember(hor, ver) {
        cpa(hor, ver)
    }
    return cacheKey
}
