/*
 * Keeps the reading state for nested elements: a scratch buffer, a stack of open master elements
 * with their id and size, and the current element's end position, id and size. readUnsignedBytes
 * decodes a big-endian unsigned integer through the scratch buffer.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ChunkReader {
    public final byte[] scratch = new byte[8];
    public final ArrayDeque<MasterElement> masterElementStack = new ArrayDeque<>();
    public long elementEndPosition;
    public int elementId;
    public int elementSize;
    public o28.a currentTrackInfo;
    public final h8d parsableBuffer = new h8d();

    public static final class MasterElement {
        public final int id;
        public final long size;

        public MasterElement(int id, long size) {
            this.id = id;
            this.size = size;
        }
    }

    /**
     * Reads lengthBytes bytes into scratch and folds them most-significant first; for example,
     * 0x01 0x02 gives 258. At most 8 bytes fit in scratch, and 8 bytes with a high first bit give
     * a negative long.
     */
    public final long readUnsignedBytes(uk4 input, int lengthBytes) {
        byte[] data = this.scratch;
        long value = 0L;
        input.readFully(data, 0, lengthBytes);

        for (int idx = 0; idx < lengthBytes; ++idx) {
            value = value << 8 | (long) (data[idx] & 255);
        }

        return value;
    }
}
