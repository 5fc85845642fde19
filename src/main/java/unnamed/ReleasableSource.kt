/*
 * Writer that can be released and reports a long position and an int size.
 */
package unnamed

interface ReleasableSource : ProtoWriter {
    fun release()

    fun getPosition(): Long

    fun getSize(): Int
}
