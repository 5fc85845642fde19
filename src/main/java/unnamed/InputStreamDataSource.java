/*
 * Adapts a seekable stream to MediaDataSource and tracks the current position, so a read at that
 * position continues without seeking. getSize returns -1, which the platform reads as unknown
 * size, and close does nothing. After a failed read the position is -1, and the next read then
 * seeks without the reachability check.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamDataSource extends MediaDataSource {
    public long position;
    public final ExifReader.SeekableStream source;

    public InputStreamDataSource(ExifReader.SeekableStream seekableStream) {
        this.source = seekableStream;
    }

    @Override // android.media.MediaDataSource, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        return -1;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long j, byte[] bArr, int i, int i2) {
        ExifReader.SeekableStream seekableStream = this.source;
        InputStream inputStream = seekableStream.stream;
        // A zero-length read returns 0 before any position check, and a negative offset returns
        // -1.
        if (i2 == 0) {
            return 0;
        }
        if (j < 0) {
            return -1;
        }
        try {
            if (this.position != j) {
                // Positions beyond the buffered data cannot be reached.
                if (this.position >= 0 && j >= this.position + inputStream.available()) {
                    return -1;
                }
                seekableStream.seek(j);
                this.position = j;
            }
            // Each read is capped at the number of bytes the underlying stream reports as
            // available.
            if (i2 > inputStream.available()) {
                i2 = inputStream.available();
            }
            int read = seekableStream.read(bArr, i, i2);
            if (read >= 0) {
                this.position += read;
                return read;
            }
        } catch (IOException unused) {
        }
        this.position = -1L;
        return -1;
    }
}
