/*
 * Parses PGS bitmap subtitle data into cues. Input that starts with the zlib byte is inflated
 * first, then read as segments, each with a one-byte type and a two-byte length. Palette, object
 * and size segments fill a shared DecoderState. An end segment (type 128) turns that state into
 * one bitmap cue and clears it. All cues from one call go out together. The buffers, Inflater and
 * state are reused, so calls on one instance must not overlap.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

public final class PgsDecoder implements androidx.media3.extractor.text.SubtitleParser {
    public Inflater inflater;
    public final ParsableByteArray inputBuffer = new ParsableByteArray();
    public final ParsableByteArray decompressBuffer = new ParsableByteArray();
    /**
     * Holds the palette, object pixels and sizes gathered across segments until an end segment
     * consumes them.
     */
    public final DecoderState state = new DecoderState();

    @Override
    public final int getCueReplacementBehavior() {
        return androidx.media3.common.Format.CUE_REPLACEMENT_BEHAVIOR_REPLACE;
    }

    @Override
    public final void parse(byte[] data, int offset, int size, androidx.media3.extractor.text.SubtitleParser.OutputOptions outputOptions, androidx.media3.common.util.Consumer<androidx.media3.extractor.text.CuesWithTiming> output) {
        ParsableByteArray pgsData = this.inputBuffer;
        // The limit becomes offset + size and reading starts at offset, so exactly that slice is
        // parsed. For example, offset 10 and size 50 read bytes 10 to 59.
        pgsData.reset(data, offset + size);
        pgsData.setPosition(offset);
        if (this.inflater == null) {
            this.inflater = new Inflater();
        }
        Inflater inflater = this.inflater;
        String str = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        // compressed input starts with 0x78
        if (pgsData.bytesLeft() > 0 && pgsData.peekUnsignedByte() == 120) {
            ParsableByteArray decompressed = this.decompressBuffer;
            // If inflation fails, the original bytes are parsed as they are. On success, the input
            // buffer is repointed at the inflated data.
            if (androidx.media3.common.util.Util.inflate(pgsData, decompressed, inflater)) {
                byte[] decompressedData = decompressed.getData();
                pgsData.reset(decompressedData, decompressed.limit());
            }
        }
        DecoderState decoderState = this.state;
        // Clearing the state at the start of every call stops a display set left unfinished by an
        // earlier call from leaking into this one.
        decoderState.videoWidth = 0;
        int[] palette = decoderState.palette;
        ParsableByteArray objectData = decoderState.objectData;
        decoderState.videoHeight = 0;
        decoderState.windowX = 0;
        decoderState.windowY = 0;
        decoderState.objectWidth = 0;
        decoderState.objectHeight = 0;
        objectData.reset(0);
        decoderState.hasPalette = false;
        ArrayList<androidx.media3.common.text.Cue> segments = new ArrayList<>();
        while (pgsData.bytesLeft() >= 3) {
            int limit = pgsData.limit();
            int type = pgsData.readUnsignedByte();
            int size2 = pgsData.readUnsignedShort();
            int nextSegment = pgsData.getPosition() + size2;
            androidx.media3.common.text.Cue subtitle;
            // A segment that claims more bytes than remain is truncated. Jumping to the limit ends
            // the loop without reading it.
            if (nextSegment > limit) {
                pgsData.setPosition(limit);
                subtitle = null;
            } else {
                if (type != 128) {
                    switch (type) {
                        case 20:
                            {
                                // A palette segment is 2 header bytes plus 5 bytes per entry. For
                                // example, size 12 gives 12 / 5 = 2 entries. Any other size is
                                // skipped.
                                if (size2 % 5 != 2) {
                                    break;
                                }
                                pgsData.skipBytes(2);
                                Arrays.fill(palette, 0);
                                int entryCount = size2 / 5;
                                for (int j = 0; j < entryCount; j++) {
                                    int index = pgsData.readUnsignedByte();
                                    int x = pgsData.readUnsignedByte();
                                    int y = pgsData.readUnsignedByte();
                                    int cr = pgsData.readUnsignedByte();
                                    int alpha = pgsData.readUnsignedByte();
                                    // Worked example: bytes 100, 128, 128 with alpha 255 give zero
                                    // offsets. Red, green and blue all become 100, so the entry is
                                    // 0xFF646464.
                                    double d = x;
                                    double d2 = y - 128;
                                    double d3 = cr - 128;
                                    // palette entries are converted from YCbCr to ARGB
                                    int alphaRedGreen = alpha << 24 | androidx.media3.common.util.Util.constrainValue((int) (1.402 * d2 + d), 0, 255) << 16
                                            | androidx.media3.common.util.Util.constrainValue((int) (d - 0.34414 * d3 - d2 * 0.71414), 0, 255) << 8;
                                    // Each channel is clamped to 0..255. The unsigned-byte index
                                    // always fits the 256-entry palette.
                                    palette[index] = androidx.media3.common.util.Util.constrainValue((int) (d3 * 1.772 + d), 0, 255) | alphaRedGreen;
                                }
                                decoderState.hasPalette = true;
                                break;
                            }
                        case 21:
                            {
                                if (size2 < 4) {
                                    break;
                                }
                                pgsData.skipBytes(3);
                                int flags = pgsData.readUnsignedByte();
                                boolean isFirstOfMultiple = (flags & 0x80) != 0;
                                int i2 = size2 - 4;
                                // Bit 0x80 starts a new object: 3 bytes of total length, then 2
                                // bytes each for width and height. The length includes those 4
                                // size bytes, so they are subtracted before sizing the buffer.
                                if (isFirstOfMultiple) {
                                    if (i2 < 7) {
                                        break;
                                    }
                                    int totalLength = pgsData.readUnsignedInt24();
                                    if (totalLength < 4) {
                                        break;
                                    }
                                    decoderState.objectWidth = pgsData.readUnsignedShort();
                                    decoderState.objectHeight = pgsData.readUnsignedShort();
                                    totalLength -= 4;
                                    objectData.reset(totalLength);
                                    i2 = size2 - 11;
                                }
                                int e = objectData.getPosition();
                                int c = objectData.limit();
                                // Bytes are appended at the current position, capped by the space
                                // left, so later segments continue the same object. For example,
                                // size 20 with length 14 sets a limit of 10 and copies 9 bytes; a
                                // following size-5 segment adds the last byte.
                                if (e < c && i2 > 0) {
                                    int i3 = Math.min(i2, c - e);
                                    pgsData.readBytes(objectData.getData(), e, i3);
                                    objectData.setPosition(e + i3);
                                }
                                break;
                            }
                        case 22:
                            // At least 19 bytes are needed: 2 each for video width and height, 11
                            // skipped bytes, then 2 each for window x and y.
                            if (size2 < 19) {
                                break;
                            }
                            decoderState.videoWidth = pgsData.readUnsignedShort();
                            decoderState.videoHeight = pgsData.readUnsignedShort();
                            pgsData.skipBytes(11);
                            decoderState.windowX = pgsData.readUnsignedShort();
                            decoderState.windowY = pgsData.readUnsignedShort();
                            break;
                        default:
                            break;
                    }
                    subtitle = null;
                } else {
                    int c2;
                    // A cue is built only when all sizes are nonzero, a palette was seen, and the
                    // object buffer is completely filled (its position equals a nonzero limit). A
                    // partly received object yields no cue.
                    if (decoderState.videoWidth != 0 && decoderState.videoHeight != 0 && decoderState.objectWidth != 0 && decoderState.objectHeight != 0
                            && (c2 = objectData.limit()) != 0 && objectData.getPosition() == c2 && decoderState.hasPalette) {
                        objectData.setPosition(0);
                        int pixelCount = decoderState.objectWidth * decoderState.objectHeight;
                        int[] pixels = new int[pixelCount];
                        int l = 0;
                        // run-length encoded palette indexes
                        while (l < pixelCount) {
                            int l2 = objectData.readUnsignedByte();
                            int next;
                            if (l2 != 0) {
                                next = l + 1;
                                pixels[l] = palette[l2];
                            } else {
                                int l3 = objectData.readUnsignedByte();
                                // A 0x00 0x00 pair paints nothing and leaves the pixel index
                                // unchanged.
                                if (l3 == 0) {
                                    continue;
                                }
                                // Bit 0x40 makes the run length 14 bits, using the next byte. Bit
                                // 0x80 takes the color from a following index byte; otherwise
                                // palette entry 0 is used. For example, 0x00 0x83 0x07 paints 3
                                // pixels with palette[7].
                                int runLength = (l3 & 0x40) == 0 ? l3 & 0x3f : (l3 & 0x3f) << 8 | objectData.readUnsignedByte();
                                int color = (l3 & 0x80) == 0 ? palette[0] : palette[objectData.readUnsignedByte()];
                                next = runLength + l;
                                Arrays.fill(pixels, l, next, color);
                            }
                            l = next;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(pixels, decoderState.objectWidth, decoderState.objectHeight, Bitmap.Config.ARGB_8888);
                        androidx.media3.common.text.Cue.Builder builder = new androidx.media3.common.text.Cue.Builder();
                        builder.setBitmap(bitmap);
                        builder.setText(null);
                        // Position and size are fractions of the video frame; a window x of 480 in
                        // a width of 1920 gives 0.25. Anchor and line type 0 are
                        // Cue.ANCHOR_TYPE_START and Cue.LINE_TYPE_FRACTION.
                        float f2 = decoderState.windowX;
                        float f3 = decoderState.videoWidth;
                        builder.setPosition(f2 / f3);
                        builder.setPositionAnchor(0);
                        float f4 = decoderState.windowY;
                        float f5 = decoderState.videoHeight;
                        builder.setLine(f4 / f5, 0);
                        builder.setLineAnchor(0);
                        builder.setSize(decoderState.objectWidth / f3);
                        builder.setBitmapHeight(decoderState.objectHeight / f5);
                        subtitle = builder.build();
                    } else {
                        subtitle = null;
                    }
                    // The state is cleared after every end segment, whether or not a cue was
                    // built, so each display set starts fresh.
                    decoderState.videoWidth = 0;
                    decoderState.videoHeight = 0;
                    decoderState.windowX = 0;
                    decoderState.windowY = 0;
                    decoderState.objectWidth = 0;
                    decoderState.objectHeight = 0;
                    objectData.reset(0);
                    decoderState.hasPalette = false;
                }
                // Moving to the computed segment end skips any bytes left unread, including those
                // of ignored or unknown segments.
                pgsData.setPosition(nextSegment);
            }
            if (subtitle != null) {
                segments.add(subtitle);
            }
        }
        // Both times are C.TIME_UNSET. If the input holds no complete display set, an empty list
        // is sent.
        output.accept(new androidx.media3.extractor.text.CuesWithTiming(segments, -9223372036854775807L, -9223372036854775807L));
    }

    public static final class DecoderState {
        public final ParsableByteArray objectData = new ParsableByteArray();
        public boolean hasPalette;
        public final int[] palette = new int[256];
        public int videoWidth;
        public int videoHeight;
        public int windowX;
        public int windowY;
        public int objectWidth;
        public int objectHeight;
    }
}
