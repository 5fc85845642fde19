/*
 * A Closeable writer contract for field-numbered bytes, doubles, longs and strings, plus raw tags
 * and flush.
 */
package unnamed

import java.io.Closeable

interface ProtoWriter: Closeable {
    fun writeBytes(fieldNumber: Int, value: ByteArray)
    fun writeDouble(fieldNumber: Int, value: Double)
    fun writeLong(fieldNumber: Int, value: Long)
    fun writeString(fieldNumber: Int, value: String)
    fun writeTag(tag: Int)
    fun flush()
}
