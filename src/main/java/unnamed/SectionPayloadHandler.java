/*
 * Contract for parsing finished sections: set up through init with timing, output and id sources,
 * then fed each complete section's bytes through consume.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;

/** Receives the complete sections that a {@link SectionReader} assembles. */
public interface SectionPayloadHandler {
    void init(TimestampAdjuster timestampAdjuster, RenderCallbacks output, ElementIdFactory.IdGenerator idGenerator);

    void consume(ParsableByteArray sectionData);
}
