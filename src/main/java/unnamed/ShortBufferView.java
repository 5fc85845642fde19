/*
 * Reads 16-bit values from a ByteBuffer at offset plus index, returning 0 for any index at or past
 * limit. The constructor creates the shared LazyDefault instance if none exists yet.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ShortBufferView {
    public ByteBuffer buffer;
    public int count;
    public int offset;
    public int limit;

    public ShortBufferView() {
        if (LazyDefault.instance == null) {
            LazyDefault.instance = new LazyDefault();
        }
    }

    public final int readShort(int index) {
        if (index < this.limit) {
            // index counts bytes, so index 2 reads the bytes at offset+2 and offset+3 in the
            // buffer's byte order.
            return this.buffer.getShort(this.offset + index);
        }
        return 0;
    }
}
