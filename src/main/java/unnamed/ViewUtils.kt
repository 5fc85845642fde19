/*
 * Static helpers: bounds checks that throw on bad indices, an Activity lookup through context
 * wrappers, an app-scoped quit broadcast, and choosing a layout line for an offset at a line
 * break.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.text.Layout
import android.view.View

object ViewUtils {
    // constants
    const val NONE: Int = 0

    @JvmStatic
    fun checkIndex(index: Int, size: Int) {
        // Valid element indices run from 0 to size-1, so size 0 rejects every index.
        if (index !in 0 until size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        // A position may equal size; for example, index 3 with size 3 marks the end.
        if (index !in 0..size) {
            throw IndexOutOfBoundsException("index: " + index + ", size: " + size)
        }
    }

    @JvmStatic
    fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
        // Bounds are checked before order, so out-of-range input fails here even if inverted;
        // equal indices pass as an empty range.
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        } else {
            if (fromIndex > toIndex) {
                Checks.throwIllegalArgument("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }
    }

    /** The activity a view was inflated in, unwrapping context wrappers; null if there is none. */
    @JvmStatic
    fun findActivity(view: View): Activity? {
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    @JvmStatic
    fun sendQuitBroadcast(context: Context) {
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(Intent("flipboard.app.QUIT").setPackage(context.packageName))
    }

    /**
     * With prefer true, an offset on a line break maps to the line ending there, and with prefer
     * false to the line starting there; offsets outside the text clamp to the first or last line.
     */
    @JvmStatic
    fun adjustLineForOffset(layout: Layout, offset: Int, prefer: Boolean): Int {
        return when {
            offset <= 0 -> {
                0
            }
            offset >= layout.text.length -> {
                layout.lineCount - 1
            }
            else -> {
                val line = layout.getLineForOffset(offset)
                val lineStart = layout.getLineStart(line)
                val lineEnd = layout.getLineEnd(line)
                if (lineStart == offset || lineEnd == offset) {
                    if (lineStart == offset) {
                        if (!prefer) return line
                    } else {
                        if (prefer) return line
                    }
                    // one line off depending on preference
                    if (prefer) line - 1 else line + 1
                } else {
                    line
                }
            }
        }
    }
}
