/*
 * Reads a single source through a byte-counting wrapper and hands the opened stream and the source
 * URI to the supplied parser. The parsed value is stored in a volatile field so that other threads
 * can see it after load returns.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class DataLoader<T> implements TaskLoader.Task {
    public final CountingSource dataSource;
    public final SourceSpec dataSpec;
    public final int trackType;
    public final long loadTaskId;
    public final Parser<? extends T> parser;
    public volatile T result;

    public DataLoader(ByteSource dataSource, SourceSpec dataSpec, Parser parser) {
        this.dataSource = new CountingSource(dataSource);
        this.dataSpec = dataSpec;
        // The track type is fixed at 4 for every loader built by this constructor.
        this.trackType = 4;
        this.parser = parser;
        // Each construction takes the next value from the shared counter, which gives every load
        // task its own id.
        this.loadTaskId = LoadIds.counter.getAndIncrement();
    }

    @Override
    public final void cancelLoad() {
        // Nothing to cancel.
    }

    @Override
    public final void load() throws IOException {
        // The byte count is reset, so after a load it reflects only that load.
        dataSource.bytesRead = 0L;
        SourceInputStream inputStream = new SourceInputStream(dataSource, dataSpec);
        try {
            inputStream.open();
            // The URI is read after open, once the upstream source has resolved it.
            Uri uri = dataSource.upstream.getUri();
            // This fails fast with a NullPointerException if the source has no URI, before the
            // parser runs.
            uri.getClass();
            result = (T) parser.parse(uri, inputStream);
        } finally {
            String tag = LogTags.tag;
            try {
                inputStream.close();
            } catch (IOException e) {
                // Closing failures are ignored.
            }
        }
    }

    public interface Parser<T> {

        Object parse(Uri uri, SourceInputStream dataSourceStream) throws IOException;
    }
}
