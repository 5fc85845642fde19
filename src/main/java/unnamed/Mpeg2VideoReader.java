/*
 * Splits an elementary video stream into samples for a media3 TrackOutput and builds its Format
 * from the first complete header. onConnectResult must run first, because it creates the output
 * that sendCommand writes to. sendCommand forwards each chunk whole and then scans it for start
 * codes. From those it collects header bytes until width, height, pixel aspect ratio and frame
 * duration can be read, routes user-data units to the SampleStore, and closes one sample and opens
 * the next at codes 0 and 179. seekTo supplies the next sample time, release clears parsing state,
 * and setActive(true) writes metadata for the sample still open.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.container.NalUnitUtil;
import androidx.media3.extractor.TrackOutput;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class Mpeg2VideoReader implements CommandChannel {
    /**
     * Indexed by the low four bits of header byte 7 minus one; code 4 picks 29.97.
     */
    public static final double[] FRAME_RATES;

    static {
        double[] dArr = new double[8];
        dArr[0] = 23.976023976023978d;
        dArr[1] = 24.0d;
        dArr[2] = 25.0d;
        dArr[3] = 29.97002997002997d;
        dArr[4] = 30.0d;
        dArr[5] = 50.0d;
        dArr[6] = 59.94005994005994d;
        dArr[7] = 60.0d;
        FRAME_RATES = dArr;
    }

    /**
     * Bytes forwarded to trackOutput since release; samplePosition is measured on this scale.
     */
    public long bytesRead;
    /**
     * Time of the open sample; while it is -9223372036854775807 (unset), sendCommand writes no
     * metadata.
     */
    public long currentTimeUs;
    public long frameDurationUs;
    public String formatId;
    public boolean hasKeyFrameFlag;
    public final SampleStore userDataConsumer;
    public long samplePosition;
    /**
     * Seek time for the next sample, used once and then reset to unset.
     */
    public long pendingTimeUs;
    public final String containerMimeType;
    /**
     * Carries partial start-code matches across chunks for findStartCode.
     */
    public final boolean[] prefixFlags;
    /**
     * False only until the first sample boundary after release, which then opens a sample
     * unconditionally.
     */
    public boolean seenKeyFrame;
    public boolean seenSequenceHeader;
    public final StartCodeBuffer sequenceHeaderBuffer;
    public final NalBuffer userDataReader;
    public final ParsableByteArray userDataParsable;
    /**
     * True after code 0 until the next boundary, meaning the open sample holds a picture and ends
     * there.
     */
    public boolean waitingForPicture;
    public TrackOutput trackOutput;

    public Mpeg2VideoReader(SampleStore userDataConsumer, String containerMimeType) {
        this.userDataConsumer = userDataConsumer;
        this.containerMimeType = containerMimeType;
        this.prefixFlags = new boolean[4];
        StartCodeBuffer buffer = new StartCodeBuffer();
        buffer.data = new byte[128];
        this.sequenceHeaderBuffer = buffer;
        if (userDataConsumer != null) {
            this.userDataReader = new NalBuffer(178);
            this.userDataParsable = new ParsableByteArray();
        } else {
            this.userDataReader = null;
            this.userDataParsable = null;
        }
        this.pendingTimeUs = -9223372036854775807L;
        this.currentTimeUs = -9223372036854775807L;
    }

    @Override
    public final void sendCommand(ParsableByteArray byteCursor) {
        int i = byteCursor.getPosition();
        int i2 = byteCursor.limit();
        byte[] bArr = byteCursor.getData();
        // The whole chunk is counted and written before scanning, so bytesRead already points past
        // this chunk while its start codes are handled.
        this.bytesRead += (long) byteCursor.bytesLeft();
        this.trackOutput.writeData(byteCursor.bytesLeft(), byteCursor);
        while (true) {
            // Returns limit when no prefix is found; a prefix begun in the previous chunk can give
            // an offset below i.
            int startCodeOffset = NalUnitUtil.findStartCode(bArr, i, i2, this.prefixFlags);
            if (startCodeOffset == i2) {
                break;
            }
            int i3 = byteCursor.getData()[startCodeOffset + 3] & 255;
            // Negative when some prefix bytes were appended at the end of the previous chunk.
            int i4 = startCodeOffset - i;
            if (!this.seenSequenceHeader) {
                if (i4 > 0) {
                    this.sequenceHeaderBuffer.append(i, bArr, startCodeOffset);
                }
                StartCodeBuffer startCodeBuffer = this.sequenceHeaderBuffer;
                int i5 = i4 < 0 ? -i4 : 0;
                if (startCodeBuffer.isFilling) {
                    // Drops those already appended prefix bytes so the header ends just before
                    // this start code.
                    startCodeBuffer.length -= i5;
                    // A 181 directly after the header is taken in as an extension; any other code,
                    // or any code once an extension is held, completes the header.
                    if (startCodeBuffer.sequenceHeaderSize != 0 || i3 != 181) {
                        startCodeBuffer.isFilling = false;
                        byte[] bArrCopyOf = Arrays.copyOf(startCodeBuffer.data, startCodeBuffer.length);
                        // Width is 12 bits over bytes 4–5 and height the next 12 over bytes 5–6;
                        // bytes 2D 01 E0 give 720 by 480.
                        int i6 = (bArrCopyOf[4] & 255) << 4;
                        int i7 = ((bArrCopyOf[5] & 255) >> 4) | i6;
                        int i8 = (bArrCopyOf[6] & 255) | ((bArrCopyOf[5] & 15) << 8);
                        int i9 = (bArrCopyOf[7] & 240) >> 4;
                        // Codes 2, 3 and 4 turn display ratios 4:3, 16:9 and 121:100 into pixel
                        // ratios; 720x480 at code 3 gives 480*16/(720*9) ≈ 1.185, and other codes
                        // keep 1.
                        float f = 1.0f;
                        if (i9 == 2) {
                            f = (float) (i8 * 4) / (i7 * 3);
                        } else if (i9 == 3) {
                            f = (float) (i8 * 16) / (i7 * 9);
                        } else if (i9 == 4) {
                            f = (float) (i8 * 121) / (i7 * 100);
                        }
                        Format.MediaFormatBuilder builder = new Format.MediaFormatBuilder();
                        builder.id = this.formatId;
                        builder.containerMimeType = MimeTypes.normalize(this.containerMimeType);
                        builder.sampleMimeType = MimeTypes.normalize("video/mpeg2");
                        builder.width = i7;
                        builder.height = i8;
                        builder.pixelAspectRatio = f;
                        builder.initializationData = Collections.singletonList(bArrCopyOf);
                        Format format = new Format(builder);
                        int i10 = startCodeBuffer.sequenceHeaderSize;
                        // Duration stays 0 when the rate code is 0 or past the table.
                        long jLongValue = 0;
                        int i11 = (bArrCopyOf[7] & 15) - 1;
                        if (i11 >= 0) {
                            double[] dArr = FRAME_RATES;
                            if (i11 < dArr.length) {
                                double d = dArr[i11];
                                int i12 = bArrCopyOf[i10 + 9];
                                // Two bits n and five bits d scale the rate by (n+1)/(d+1); n=1,
                                // d=0 turns 29.97 into 59.94, or 1000000/59.94 ≈ 16683 µs instead
                                // of 33366.
                                int i13 = (i12 & 96) >> 5;
                                int i14 = i12 & 31;
                                if (i13 != i14) {
                                    d *= (i13 + 1) / (i14 + 1.0d);
                                }
                                jLongValue = (long) (1000000.0d / d);
                            }
                        }
                        Pair pairCreate = Pair.create(format, Long.valueOf(jLongValue));
                        this.trackOutput.setFormat((Format) pairCreate.first);
                        this.frameDurationUs = ((Long) pairCreate.second).longValue();
                        // Nothing in this class clears this flag, so the format is set once per
                        // reader.
                        this.seenSequenceHeader = true;
                    } else {
                        // Marks where the extension starts, so frame-rate bytes sit at
                        // sequenceHeaderSize + 9.
                        startCodeBuffer.sequenceHeaderSize = startCodeBuffer.length;
                        startCodeBuffer.append(0, StartCodeBuffer.START_CODE_PREFIX, 3);
                    }
                } else {
                    if (i3 == 179) {
                        startCodeBuffer.isFilling = true;
                    }
                    // append is a no-op while not filling, so this prefix is stored only once code
                    // 179 has started collection.
                    startCodeBuffer.append(0, StartCodeBuffer.START_CODE_PREFIX, 3);
                }
            }
            NalBuffer userDataReader = this.userDataReader;
            if (userDataReader != null) {
                int i15 = 0;
                if (i4 > 0) {
                    userDataReader.append(i, bArr, startCodeOffset);
                } else {
                    // i15 counts the prefix bytes appended from the previous chunk, and end
                    // receives it.
                    i15 = -i4;
                }
                if (userDataReader.end(i15)) {
                    byte[] bArr2 = userDataReader.data;
                    int unescapedLength = NalUnitUtil.unescape(userDataReader.length, bArr2);
                    ParsableByteArray userDataParsable = this.userDataParsable;
                    userDataParsable.reset(unescapedLength, userDataReader.data);
                    // The finished unit is stamped with the time of the sample now open.
                    this.userDataConsumer.consume(this.currentTimeUs, userDataParsable);
                }
                if (i3 == 178 && byteCursor.getData()[startCodeOffset + 2] == 1) {
                    userDataReader.start(i3);
                }
            }
            if (i3 == 0 || i3 == 179) {
                // Written bytes at or after this start code, so bytesRead - i17 is its absolute
                // position.
                int i17 = i2 - startCodeOffset;
                if (this.waitingForPicture && this.seenSequenceHeader) {
                    long j = this.currentTimeUs;
                    if (j != -9223372036854775807L) {
                        // Size runs from the sample start to this start code, and offset i17
                        // places its end that many bytes before the newest written byte; bytesRead
                        // 10000, samplePosition 6000 and i17 500 give size 3500.
                        this.trackOutput.writeMetadata(j, this.hasKeyFrameFlag ? 1 : 0, ((int) (this.bytesRead - this.samplePosition)) - i17, i17, null);
                    }
                }
                // A 179 after a picture opens a sample, and the following 0 joins it because
                // waitingForPicture is then false.
                if (!this.seenKeyFrame || this.waitingForPicture) {
                    this.samplePosition = this.bytesRead - i17;
                    long j2 = this.pendingTimeUs;
                    if (j2 == -9223372036854775807L) {
                        long j3 = this.currentTimeUs;
                        if (j3 != -9223372036854775807L) {
                            // With no pending seek, the time is the previous time plus the
                            // duration: 1000000 + 33366 = 1033366. If both times are unset, it
                            // stays unset.
                            j2 = this.frameDurationUs + j3;
                        }
                    }
                    this.currentTimeUs = j2;
                    this.hasKeyFrameFlag = false;
                    this.pendingTimeUs = -9223372036854775807L;
                    this.seenKeyFrame = true;
                }
                this.waitingForPicture = i3 == 0;
            } else if (i3 == 184) {
                this.hasKeyFrameFlag = true;
            }
            // Skips the three prefix bytes so the code byte begins the next appended span.
            i = startCodeOffset + 3;
        }
        // Bytes after the last start code are kept so a header or unit split across chunks
        // continues on the next call.
        if (!this.seenSequenceHeader) {
            this.sequenceHeaderBuffer.append(i, bArr, i2);
        }
        if (this.userDataReader != null) {
            this.userDataReader.append(i, bArr, i2);
        }
    }

    @Override
    public final void release() {
        // Keeps seenSequenceHeader, frameDurationUs and trackOutput, so the format is not rebuilt.
        NalUnitUtil.clearPrefixFlags(this.prefixFlags);
        StartCodeBuffer buffer = this.sequenceHeaderBuffer;
        buffer.isFilling = false;
        buffer.length = 0;
        buffer.sequenceHeaderSize = 0;
        NalBuffer reader = this.userDataReader;
        if (reader != null) {
            reader.reset();
        }
        this.bytesRead = 0L;
        this.seenKeyFrame = false;
        this.pendingTimeUs = -9223372036854775807L;
        this.currentTimeUs = -9223372036854775807L;
    }

    @Override
    public final void setActive(boolean selected) {
        if (selected) {
            // Closes the open sample at the end of written data with offset 0.
            this.trackOutput.writeMetadata(this.currentTimeUs, this.hasKeyFrameFlag ? 1 : 0, (int) (this.bytesRead - this.samplePosition), 0, null);
        }
    }

    @Override
    public final void onConnectResult(RenderCallbacks renderCallbacks, StreamReaders.IdGenerator idGenerator) {
        idGenerator.nextId();
        idGenerator.checkGenerated();
        this.formatId = idGenerator.currentIdString;
        idGenerator.checkGenerated();
        // The user-data consumer gets the same generator after this reader's id has been taken.
        TrackOutput videoOutput = renderCallbacks.createLayer(idGenerator.currentId, 2);
        this.trackOutput = videoOutput;
        SampleStore consumer = this.userDataConsumer;
        if (consumer != null) {
            consumer.createTracks(renderCallbacks, idGenerator);
        }
    }

    @Override
    public final void seekTo(int i, long j) {
        // The first argument is ignored.
        this.pendingTimeUs = j;
    }

    /** Collects the bytes of a sequence header and its optional extension. */
    public static final class StartCodeBuffer {
        public static final byte[] START_CODE_PREFIX = {0, 0, 1};
        public boolean isFilling;
        public int length;
        public int sequenceHeaderSize;
        public byte[] data;

        public final void append(int offset, byte[] bytes, int limit) {
            if (!isFilling) {
                return;
            }
            // Copies bytes from offset up to limit, growing the buffer to twice the needed size;
            // 128 bytes with length 120 and count 20 become 280.
            int count = limit - offset;
            byte[] data = this.data;
            int required = length + count;
            if (data.length < required) {
                this.data = Arrays.copyOf(data, required * 2);
            }
            System.arraycopy(bytes, offset, this.data, length, count);
            length += count;
        }
    }

}
