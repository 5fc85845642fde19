/*
 * Positional reads over a RandomAccessFile. Each method is synchronized because seek and read
 * share the file's single pointer, so concurrent reads cannot interleave.
 */
package unnamed

import java.io.RandomAccessFile

class RandomAccessFileSource(val file: RandomAccessFile) : Source() {
    @Synchronized
    override fun read(position: Long, buffer: ByteArray, offset: Int, length: Int): Int {
        file.seek(position)

        var totalBytesRead = 0
        // Reads repeat until length bytes arrive or end of file is reached. -1 is returned only
        // when end of file comes before any byte; for example, asking for 10 with 4 bytes left
        // returns 4.
        while (totalBytesRead < length) {
            val bytesRead = file.read(buffer, offset + totalBytesRead, length - totalBytesRead)
            if (bytesRead == -1) {
                if (totalBytesRead == 0) {
                    return -1
                } else {
                    break
                }
            }
            totalBytesRead += bytesRead
        }
        return totalBytesRead
    }

    @Synchronized
    override fun size() = file.length()

    @Synchronized
    override fun close() {
        file.close()
    }
}
