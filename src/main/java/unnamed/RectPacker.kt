package unnamed

import androidx.compose.ui.geometry.Rect

object RectPacker {
    // Packs the rect's width into the high 32 bits and its height into the low 32 bits.
    @JvmStatic
    fun packSize(rect: Rect): Long {
        val width = rect.right - rect.left
        val height = rect.bottom - rect.top
        // Raw IEEE bits are kept, so negative or NaN sizes survive the round trip unchanged.
        val widthBits = width.toRawBits().toLong()
        return (height.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
    }
}
