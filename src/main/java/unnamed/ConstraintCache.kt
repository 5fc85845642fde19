/*
 * Returns a row measure policy for an arrangement and alignment pair. Start with Top reuses one
 * shared instance. Any other pair is remembered keyed on both arguments, so recomposition keeps
 * the same object until one of them changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@JvmField
val defaultKey: MeasurePolicy = RowMeasurePolicy(Arrangement.Start, Alignment.Top)

@Composable
fun rememberCacheKey(hor: Arrangement.Horizontal, ver: Alignment.Vertical): MeasurePolicy {
    val effectiveKey = hor == Arrangement.Start && ver == Alignment.Top
    val cacheKey = if (effectiveKey) defaultKey else remember(hor, ver) {
        RowMeasurePolicy(hor, ver)
    }
    return cacheKey
}
