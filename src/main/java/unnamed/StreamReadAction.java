package unnamed;

import java.io.IOException;

/**
 * Appends successive parts into one buffer; position is a one-element array so the offset is
 * shared between calls.
 */
public final class StreamReadAction implements ResourceReader.Handler {
    public final byte[] buffer;
    public final int[] position;

    public StreamReadAction(byte[] buffer, int[] position) {
        this.buffer = buffer;
        this.position = position;
    }

    // Reads the next part into the buffer at the current offset and advances the offset.
    @Override
    public final void handle(ResourceReader.Stream headerReader, int headerSize) throws IOException {
        int[] offsets = position;
        try {
            // The caller must size the buffer to hold offset plus headerSize bytes.
            headerReader.read(buffer, offsets[0], headerSize);
            offsets[0] = offsets[0] + headerSize;
        } finally {
            headerReader.close();
        }
    }
}
