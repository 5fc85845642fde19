/*
 * Detects and reads raw AC-4 audio streams for the media3 extractor pipeline. sniff only peeks at
 * the input: it skips any leading tag blocks, then requires four back-to-back sync frames within
 * an 8192-byte search window. init must run first, because it registers the reader's track, ends
 * track setup and publishes a constant-bitrate seek map. read feeds the input to reader in chunks
 * of up to 16384 bytes through the shared sampleData buffer. seek clears started, so the next read
 * restarts the reader's timestamp at zero.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ts.Ac4Reader;

import java.io.IOException;

public final class Ac4Extractor implements Extractor {
    /**
     * One reader is shared by init, read and seek; it creates the track output and parses every
     * chunk passed to consume.
     */
    public final Ac4Reader reader = new Ac4Reader(null, 0, "audio/ac4");
    /**
     * Stays false until the first read after construction or after a seek, so reader.timeUs is
     * reset to 0 once per start.
     */
    public boolean started;
    /**
     * Reused on every read; its 16384-byte capacity caps each chunk passed to the reader.
     */
    public final ParsableByteArray sampleData = new ParsableByteArray(16384);

    @Override
    public final void init(RenderCallbacks output) {
        // The reader creates its tracks with ids from this generator built with (0, 1), before
        // endTracks closes track registration.
        ElementIdFactory.IdGenerator idGenerator = new ElementIdFactory.IdGenerator(0, 1);
        this.reader.createTracks(output, idGenerator);
        output.endTracks();
        output.seekMap(new SeekMap2.ConstantBitrateSeekMap(-9223372036854775807L));
    }

    // Skips leading ID3 tags, then looks for four consecutive AC-4 sync frames.
    @Override
    public final boolean sniff(ExtractorInput2 extractorInput2) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(10);
        int startPosition = 0;
        while (true) {
            byte[] tagHeader = scratch.getData();
            ExtractorInput input = (ExtractorInput) extractorInput2;
            // Peeks a full ten-byte tag header without consuming input; its first three bytes are
            // compared with the constant below.
            input.peekFully(tagHeader, 0, 10, false);
            scratch.setPosition(0);
            // Any other value means no further tag follows, so the peek is rewound and moved to
            // startPosition, just past the last tag, before frame scanning starts.
            if (scratch.readUnsignedInt24() != 4801587) {
                input.peekPosition = 0;
                input.advancePeekPosition(startPosition, false);
                int syncFrames = 0;
                int position = startPosition;
                while (true) {
                    byte[] frameHeader = scratch.getData();
                    int headerSize = 7;
                    // Each pass peeks seven bytes at the current candidate offset; the first two
                    // hold the sync word.
                    input.peekFully(frameHeader, 0, 7, false);
                    scratch.setPosition(0);
                    int syncWord = scratch.readUnsignedShort();
                    // On a mismatch the candidate moves one byte forward and the frame count
                    // restarts, so the four frames must be contiguous.
                    if (syncWord != 44096 && syncWord != 44097) {
                        input.peekPosition = 0;
                        position++;
                        // Scanning stops once 8192 offsets past startPosition have been tried;
                        // control then falls through to return false.
                        if (position - startPosition < 8192) {
                            input.advancePeekPosition(position, false);
                            syncFrames = 0;
                            continue;
                        }
                    } else {
                        if (++syncFrames >= 4) {
                            return true;
                        }
                        byte[] header = scratch.getData();
                        int frameSize;
                        if (header.length < 7) {
                            frameSize = -1;
                        } else {
                            // The frame size is the 16-bit field in bytes 2-3. The value 65535
                            // switches to the 24-bit field in bytes 4-6 and keeps the 7-byte
                            // header; otherwise the header is 4 bytes. The second sync word adds 2
                            // more. Example: first sync word with a field of 1000 gives 1000 + 4 =
                            // 1004.
                            int size = (header[2] & 0xff) << 8 | header[3] & 0xff;
                            if (size == 65535) {
                                size = (header[4] & 0xff) << 16 | (header[5] & 0xff) << 8 | header[6] & 0xff;
                            } else {
                                headerSize = 4;
                            }
                            if (syncWord == 44097) {
                                headerSize += 2;
                            }
                            frameSize = size + headerSize;
                        }
                        if (frameSize != -1) {
                            // Seven header bytes are already peeked, so the peek advances only by
                            // the rest: 1004 - 7 = 997 lands on the next expected sync word.
                            frameSize -= 7;
                            input.advancePeekPosition(frameSize, false);
                            continue;
                        }
                    }
                    return false;
                }
            }
            // After the three marker bytes, this moves to byte 6, so the synchsafe size is read
            // from the last four header bytes.
            scratch.skipBytes(3);
            int tagSize = scratch.readSynchSafeInt();
            // startPosition counts header plus body, so a tag size of 100 moves it by 110. The
            // peek advances only by the size because the 10-byte header was already peeked.
            startPosition += tagSize + 10;
            input.advancePeekPosition(tagSize, false);
        }
    }

    @Override
    public final int read(ExtractorInput2 extractorInput2, ReadOptions readOptions) throws IOException {
        ParsableByteArray byteCursor = this.sampleData;
        // End of input returns -1; otherwise read returns 0 so the caller keeps calling it.
        int read = extractorInput2.read(byteCursor.getData(), 0, 16384);
        if (read == -1) {
            return -1;
        }
        // Position and limit frame only the bytes just read, so consume never sees leftover bytes
        // from an earlier, longer chunk.
        byteCursor.setPosition(0);
        byteCursor.setLimit(read);
        if (!this.started) {
            this.reader.timeUs = 0L;
            this.started = true;
        }
        this.reader.consume(byteCursor);
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // The position and time arguments are not used: the reader is reset, and its timestamp
        // restarts at 0 on the next read.
        this.started = false;
        this.reader.seek();
    }

    @Override
    public final void release() {
    }
}
