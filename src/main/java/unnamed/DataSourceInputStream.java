/*
 * Presents a media DataSource as an InputStream. The source is opened with the stored DataSpec on
 * the first read, or earlier by an explicit open call, and every read delegates to it. Two flags
 * keep open and close from reaching the source more than once.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceInputStream extends InputStream {
    public final DataSource dataSource;
    public final DataSpec dataSpec;
    public final byte[] singleByte;
    public boolean opened = false;
    public boolean closed = false;

    public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.singleByte = new byte[1];
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            dataSource.close();
            closed = true;
        }
    }

    public final void open() throws IOException {
        if (!opened) {
            dataSource.open(dataSpec);
            opened = true;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Reading after close fails this state check. open runs on every read but opens the source
        // only the first time.
        androidx.media3.common.util.Assertions.checkState(!closed);
        open();
        int count = dataSource.read(buffer, offset, length);
        if (count == -1) {
            return -1;
        }

        return count;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }

    @Override
    public int read() throws IOException {
        byte[] singleByte = this.singleByte;
        if (this.read(singleByte, 0, singleByte.length) == -1) {
            return -1;
        }

        // Masking turns the signed byte into 0 to 255, so byte -1 returns 255 and only end of
        // input yields -1.
        return singleByte[0] & 255;
    }
}
