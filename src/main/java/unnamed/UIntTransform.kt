@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

public class UIntTransform(
    @JvmField val transform: (Int) -> Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    public override fun invoke(p1: Any?): Any? {
        // Low 32 bits of the packed size go through the transform and come back as the low 32 bits of the offset
        val height = ((p1 as IntSize).packedValue and 0xffffffffL).toInt()
        val offset = transform(height).toLong() and 0xffffffffL
        // The upper 32 bits are always zero, so a transform result of -1 gives 0xFFFFFFFF.
        return IntOffset(offset)
    }
}
