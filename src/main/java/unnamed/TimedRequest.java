/*
 * Base for media3 chunks that also carry a duration; the constructor forwards its arguments to
 * Chunk with a fixed type of 1 and stores durationMs unchanged.
 */
package unnamed;

public abstract class TimedRequest extends androidx.media3.exoplayer.source.chunk.Chunk {
    public final long durationUs;

    public TimedRequest(androidx.media3.datasource.DataSource dataSource, androidx.media3.datasource.DataSpec dataSpec, androidx.media3.common.Format trFormat, int trFormatType, Object trFormatData, long minMs, long maxMs, long durationMs) {
        super(dataSource, dataSpec, 1, trFormat, trFormatType, trFormatData, minMs, maxMs);
        // Throws NullPointerException if the format is null.
        trFormat.getClass();
        this.durationUs = durationMs;
    }
}
