/*
 * Chooses one stream extractor for an input and initialises it with the output. Every call wraps
 * the reader in a new StreamInput, but once an extractor is chosen it is kept, and later calls
 * only replace the input and skip init. A single candidate from the factory is used without
 * sniffing. With several, each is sniffed in turn and the first that accepts wins, and if none
 * accepts, an exception names all candidates and carries their collected failure details.
 */
package unnamed;

import android.net.Uri;

import java.io.EOFException;
import java.util.Map;

public final class ExtractorSelector implements ExtractorStrategy {
    public final InitializerProvider factory;
    public StreamInput input;
    public StreamExtractor extractor;

    public ExtractorSelector(InitializerProvider factory) {
        this.factory = factory;
    }

    /**
     * Gives the current input's position, or -1 before any input has been set.
     */
    public final long getPosition() {
        StreamInput streamInput = this.input;
        if (streamInput != null) {
            return streamInput.position;
        }
        return -1L;
    }

    public final void selectExtractor(InputReader dataReader, Uri uri, Map responseHeaders, long position, long length, OutputSink output) throws UnreadableStreamException {
        StreamInput streamInput = new StreamInput(dataReader, position, length);
        this.input = streamInput;
        if (this.extractor != null) {
            return;
        }
        StreamExtractor[] extractors = this.factory.createExtractors(uri, responseHeaders);
        int length2 = extractors.length;
        CollectionChecks.checkNonnegative(length2, "expectedSize");
        com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builderWithExpectedSize(length2);
        if (extractors.length == 1) {
            this.extractor = extractors[0];
        } else {
            int length3 = extractors.length;
            int i = 0;
            while (i < length3) {
                StreamExtractor extractor = extractors[i];
                try {
                    if (extractor.sniff(streamInput)) {
                        this.extractor = extractor;
                        // Sniffing only peeks, and zeroing the peek offset lets the chosen
                        // extractor, or the next candidate, start from the same point.
                        streamInput.peekPosition = 0;
                        break;
                    }
                    // Details from each rejecting extractor are gathered for the final exception.
                    builder.addAll(extractor.failureDetails());
                } catch (EOFException unused) {
                    // input ended while sniffing: move on to the next extractor
                } catch (Throwable th) {
                    // Unless an extractor was chosen, a sniff must not have consumed input, so the
                    // position must still equal the start position, and the peek offset is reset
                    // before the error is rethrown.
                    androidx.media3.common.util.Assertions.checkState(this.extractor != null || streamInput.position == position);
                    streamInput.peekPosition = 0;
                    throw th;
                }
                androidx.media3.common.util.Assertions.checkState(this.extractor != null || streamInput.position == position);
                streamInput.peekPosition = 0;
                i++;
            }
            if (this.extractor == null) {
                TextJoiner joiner = new TextJoiner(", ");
                com.google.common.collect.ImmutableList extractorList = com.google.common.collect.ImmutableList.copyOf(extractors);
                String message = "None of the available extractors (" + joiner.join(CollectionViews.map(new ExtractorNameFunction(), extractorList)) + ") could read the stream.";
                // uri must not be null here
                uri.getClass();
                throw new UnreadableStreamException(message, builder.build());
            }
        }
        this.extractor.init(output);
    }
}
