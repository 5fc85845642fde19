/*
 * Presents a Drawable as a RenderableImage: size and drawing are delegated to the drawable, and it
 * is never shareable.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable

class DrawableImage(
    val drawable: Drawable,
) : RenderableImage {
    override val width: Int
        get() = DrawableSizes.width(drawable)

    override val height: Int
        get() = DrawableSizes.height(drawable)

    override val shareable: Boolean
        get() = false

    /**
     * Uses the drawable's own memorySize when it reports one, otherwise estimates 4 bytes per
     * pixel; a 100 x 50 drawable gives 20000 bytes. Negative results are returned as 0.
     */
    override fun sizeInBytes(): Long {
        val drawable = drawable
        val size = if (drawable is MemorySized) {
            drawable.memorySize
        } else {
            val bytesPerPixel = 4L
            val rowBytes = DrawableSizes.width(drawable).toLong()
            val height = DrawableSizes.height(drawable).toLong()
            bytesPerPixel * rowBytes * height
        }
        return if (size < 0) 0L else size
    }

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is DrawableImage && drawable == other.drawable
    }

    override fun hashCode(): Int {
        // Only the drawable decides equality; the constant false term mirrors shareable.
        return drawable.hashCode() * 31 + false.hashCode()
    }

    override fun toString(): String {
        return "DrawableImage(drawable=$drawable, shareable=$shareable)"
    }

    interface MemorySized {
        val memorySize: Long
    }
}
