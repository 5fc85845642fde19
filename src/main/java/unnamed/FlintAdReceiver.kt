/*
 * Logs received Flint ads to the crash log, but only when the current user's uid is in the app
 * config's debug user list. The same object also holds two standalone helpers: a placeholder type
 * check, and a reader that walks a big-endian table directory in a memory-mapped buffer to find a
 * little-endian metadata block. The helpers share no state with accept or with each other.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.model.FlintObject
import flipboard.service.FlipboardManager
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

/**
 * Logs received Flint ads for debug users.
 */
object FlintAdReceiver : Consumer<Any> {
    /**
     * Returns true when the unwrapped type is a PlaceholderDescriptor itself, or a
     * WrappedPlaceholder whose unwrap() yields one.
     */
    @JvmStatic
    fun KotlinType.isPlaceholderItem(): Boolean =
        unwrapType().let {
            it is PlaceholderDescriptor ||
                    it is WrappedPlaceholder && it.unwrap() is PlaceholderDescriptor
        }

    /**
     * Reads through a duplicate, so the mapped buffer's own position is untouched. Returns null
     * after a warning when the unsigned entry count exceeds 100, no directory record has the table
     * tag, or no map record has either map type.
     */
    @JvmStatic
    fun MappedByteBuffer.readMetadata(): MetadataBlock? {
        val buffer: ByteBuffer = this.duplicate()
        buffer.order(ByteOrder.BIG_ENDIAN)

        (buffer as Buffer).position(buffer.position() + 4)

        val entryCount = buffer.short.toInt() and 0xffff
        if (entryCount <= 100) {
            (buffer as Buffer).position(buffer.position() + 6)

            var delta = -1L
            var i = 0
            // Each directory record is 16 bytes: tag, 4 skipped bytes, an unsigned 32-bit table
            // offset and 4 more skipped bytes; the first matching tag wins.
            while (i < entryCount) {
                val tag = buffer.int
                (buffer as Buffer).position(buffer.position() + 4)
                val tableOffset = buffer.int.toLong() and 0xffffffffL
                (buffer as Buffer).position(buffer.position() + 4)
                // tag of the metadata table
                if (1835365473 == tag) {
                    delta = tableOffset
                    break
                }
                i++
            }

            if (delta != -1L) {
                (buffer as Buffer).position(buffer.position() + (delta - buffer.position()).toInt())
                (buffer as Buffer).position(buffer.position() + 12)

                val mapCount = buffer.int.toLong() and 0xffffffffL

                var j = 0
                while (j < mapCount) {
                    val type = buffer.int
                    val fileOffset = buffer.int.toLong() and 0xffffffffL
                    buffer.int

                    // tags of the metadata maps
                    if (1164798569 != type && 1701669481 != type) {
                        j++
                        continue
                    }

                    (buffer as Buffer).position((fileOffset + delta).toInt())
                    val file = MetadataBlock()
                    // From here values are little-endian. For example, a block start of 200
                    // holding 24 gives offset 224; an int of 16 stored there makes base 208, where
                    // the 16-bit entry count is read.
                    buffer.order(ByteOrder.LITTLE_ENDIAN)

                    val relativeInternalOffset = buffer.getInt(buffer.position())
                    val offset = buffer.position() + relativeInternalOffset
                    file.buffer = buffer
                    file.offset = offset
                    file.base = offset - buffer.getInt(offset)
                    file.entryCount = file.buffer.getShort(file.base).toInt()

                    return file
                }
            }
        }

        Log2.warn("Cannot read metadata.")
        return null
    }

    override fun accept(o: Any) {
        val ad = o as FlintObject
        if (AppConfig.get().debugUsers.contains(FlipboardManager.instance.currentUser.uid)) {
            val jsonSupport = JsonSupport.instance
            val flintAdAsJson = JsonHelper.toJson(ad)
            if (flintAdAsJson != null) {
                CrashlyticsLogger.getInstance().log("Flint Ad Received - $flintAdAsJson")
            }
        }
    }
}
