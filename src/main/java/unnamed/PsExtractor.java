/*
 * Seeks within a program stream by timestamp. A binary search seeker drives PsSeeker, which scans
 * a window of bytes for packs that carry a timestamp and reports where the target lies relative to
 * them. The seeker reuses one ParsableByteArray between calls, and resetBuffer replaces its
 * contents with an empty array.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;

public final class PsExtractor extends BinarySearchSeeker {

    public static final class PsSeeker implements TimestampSeeker {
        public final ParsableByteArray buffer;
        public final TimestampAdjuster dataSource;

        public PsSeeker(TimestampAdjuster timestampAdjuster) {
            this.dataSource = timestampAdjuster;
            this.buffer = new ParsableByteArray();
        }

        @Override
        public final SeekResult seek(ExtractorInput extractorInput, long j) {
            long position = extractorInput.getPosition();
            // Reads at most 20000 bytes from the current position: 50000 bytes remaining gives
            // 20000, and 1200 remaining gives 1200.
            int iMin = (int) Math.min(20000L, extractorInput.getLength() - position);
            ParsableByteArray byteCursor = this.buffer;
            byteCursor.reset(iMin);
            extractorInput.readFully(byteCursor.getData(), 0, iMin);
            int packetStartOffset = -1;
            // -9223372036854775807 is the no-timestamp sentinel, used both for readScrValue's
            // result and for "nothing seen yet".
            long valueAt = -9223372036854775807L;
            int packetStartOffset2 = -1;
            while (byteCursor.bytesLeft() >= 4) {
                byte[] bArr = byteCursor.getData();
                // Slides one byte at a time until the four bytes at the cursor equal 442.
                if (PsExtractor.readBigEndianInt(byteCursor.getPosition(), bArr) != 442) {
                    byteCursor.skipBytes(1);
                } else {
                    byteCursor.skipBytes(4);
                    long scrValue = PsTimestampReader.readScrValue(byteCursor);
                    if (scrValue != -9223372036854775807L) {
                        long jAdjustTimestamp = this.dataSource.adjustTimestamp(scrValue);
                        // A timestamp past the target with none before it gives result type -1 at
                        // the window start. With an earlier timestamp, the result is type 0 at the
                        // offset saved after that earlier timestamp.
                        if (jAdjustTimestamp > j) {
                            if (valueAt == -9223372036854775807L) {
                                return new SeekResult(-1, jAdjustTimestamp, position);
                            }
                            return new SeekResult(0, -9223372036854775807L, position + packetStartOffset2);
                        }
                        // Example: target 5000000 and timestamp 4950000 give 5050000 > 5000000, so
                        // it is close enough and the result is type 0 just after this timestamp. A
                        // timestamp of 4800000 is instead recorded and the scan goes on.
                        if (100000 + jAdjustTimestamp > j) {
                            return new SeekResult(0, -9223372036854775807L, position + byteCursor.getPosition());
                        }
                        valueAt = jAdjustTimestamp;
                        packetStartOffset2 = byteCursor.getPosition();
                    }
                    // The steps below skip the rest of this pack; whenever a length runs past the
                    // window, the cursor jumps to the limit and the scan ends.
                    int i2 = byteCursor.limit();
                    if (byteCursor.bytesLeft() < 10) {
                        byteCursor.setPosition(i2);
                    } else {
                        byteCursor.skipBytes(9);
                        // The low three bits give a count of bytes to skip, from 0 to 7.
                        int unsignedByte = byteCursor.readUnsignedByte() & 7;
                        if (byteCursor.bytesLeft() < unsignedByte) {
                            byteCursor.setPosition(i2);
                        } else {
                            byteCursor.skipBytes(unsignedByte);
                            if (byteCursor.bytesLeft() < 4) {
                                byteCursor.setPosition(i2);
                            } else {
                                // An optional block starting with 443 is skipped using its 16-bit
                                // length.
                                if (PsExtractor.readBigEndianInt(byteCursor.getPosition(), byteCursor.getData()) == 443) {
                                    byteCursor.skipBytes(4);
                                    int unsignedShort = byteCursor.readUnsignedShort();
                                    if (byteCursor.bytesLeft() < unsignedShort) {
                                        byteCursor.setPosition(i2);
                                    } else {
                                        byteCursor.skipBytes(unsignedShort);
                                    }
                                }
                                while (byteCursor.bytesLeft() >= 4) {
                                    byte[] bArr2 = byteCursor.getData();
                                    int nextStartCode = PsExtractor.readBigEndianInt(byteCursor.getPosition(), bArr2);
                                    // Skips following packets whose code has prefix 1, stopping at
                                    // 442 or 441. Each skip is by a 16-bit length clamped to the
                                    // limit.
                                    if (nextStartCode == 442 || nextStartCode == 441 || (nextStartCode >>> 8) != 1) {
                                        break;
                                    }
                                    byteCursor.skipBytes(4);
                                    if (byteCursor.bytesLeft() < 2) {
                                        byteCursor.setPosition(i2);
                                        break;
                                    }
                                    int packetLength = byteCursor.readUnsignedShort();
                                    byteCursor.setPosition(Math.min(byteCursor.limit(), byteCursor.getPosition() + packetLength));
                                }
                            }
                        }
                    }
                    // Records where this pack ends; the final type -2 result points there for the
                    // last timestamp seen.
                    packetStartOffset = byteCursor.getPosition();
                }
            }
            // If no timestamp was found anywhere in the window, the result is NO_RESULT.
            return valueAt != -9223372036854775807L ? new SeekResult(-2, valueAt, position + packetStartOffset) : SeekResult.NO_RESULT;
        }

        @Override
        public final void resetBuffer() {
            // Replaces the window contents with an empty array so the read bytes are not kept
            // between searches.
            byte[] bArr = androidx.media3.common.util.Util.EMPTY_BYTE_ARRAY;
            ParsableByteArray byteCursor = this.buffer;
            byteCursor.reset(bArr, bArr.length);
        }
    }

    public static int readBigEndianInt(int i, byte[] bArr) {
        // Combines four bytes starting at index i, most significant first: bytes 00 00 01 02 give
        // 258. The array needs at least i + 4 bytes.
        int i2 = bArr[i + 2] & 255;
        return (bArr[i + 3] & 255) | ((bArr[i + 1] & 255) << 16) | ((bArr[i] & 255) << 24) | (i2 << 8);
    }

    public PsExtractor(TimestampConverter timestampConverter, TimestampSeeker timestampSeeker, long j, long j2, long j3, long j4, long j5, int i) {
        // All arguments go unchanged to BinarySearchSeeker.
        super(timestampConverter, timestampSeeker, j, j2, j3, j4, j5, i);
    }
}
