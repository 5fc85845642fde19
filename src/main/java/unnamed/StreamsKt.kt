/*
 * Provides stream helpers that copy an input stream to its end and read a file stream into a byte
 * array. It also provides a Compose modifier that adds a shadow layer only for positive elevation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

@JvmField
val EMPTY_CHARS = CharArray(0)

public fun InputStream.copyTo(out: OutputStream): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var bytes = read(buffer)
    // The loop ends on a negative count, which read returns at end of stream; bytesCopied sums
    // every chunk written.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

public fun FileInputStream.readBytes(): ByteArray =
    ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, available())).also { copyTo(it) }.toByteArray()

// Bit 4 of flags lets a positive elevation also clip
fun Modifier.applyShadow(
    elevation: Float,
    shape: Shape,
    flags: Int,
): Modifier {
    val clip = (flags and 4) != 0 && elevation.compareTo(0f) > 0
    val color = DefaultShadowColor
    // Since clip can only be true for positive elevation, any elevation at or below zero returns
    // the modifier unchanged.
    if (elevation.compareTo(0f) <= 0 && !clip) {
        return this
    }
    return then(ShadowGraphicsLayerElement(Dp(elevation), shape, clip, color, color))
}
