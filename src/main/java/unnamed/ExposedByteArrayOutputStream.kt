package unnamed

import java.io.ByteArrayOutputStream

/**
 * Gives access to the internal buffer without copying it.
 */
class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * Returns the live buffer. Only its first size() bytes hold written data.
     */
    fun getBuffer(): ByteArray {
        return buf
    }
}
