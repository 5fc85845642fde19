/*
 * Parses an HEVC video stream carried in MPEG-TS: each chunk given to sendCommand goes whole to
 * the track output as sample data and is then scanned for NAL start codes. Bytes between start
 * codes go to feedData, and each start code first closes the preceding NAL unit in outputSample,
 * then opens the next in updateNalState; together these track sample boundaries in SampleState and
 * emit sample metadata. The VPS, SPS and PPS are joined into one Format once all three are
 * complete, and SEI units go to the output holder with the current time. onConnectResult must run
 * before sendCommand or setActive, which use output and sampleState.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.container.NalUnitUtil;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

import java.util.Collections;

public final class TsStreamParser implements CommandChannel {
    public final ExtractorOutput trackOutputs;

    /**
     * Holds the id string from onConnectResult, which becomes the id of the Format built in
     * outputSample.
     */
    public String language;
    /**
     * Timestamp from seekTo for the NAL units found afterwards; Long.MIN_VALUE + 1 is the value
     * media3 uses for an unset time.
     */
    public long sampleTimeUs;
    public SampleState sampleState;
    public TrackOutput output;
    /**
     * Carries a partial start code across chunk boundaries for NalUnitUtil.findNalUnit.
     */
    public final boolean[] prefixFlags;
    /**
     * Each NalBuffer is keyed by an HEVC NAL unit type: 32 VPS, 33 SPS, 34 PPS, 39 prefix SEI, 40
     * suffix SEI.
     */
    public final NalBuffer vps;
    public final NalBuffer sps;
    public final NalBuffer pps;
    public final NalBuffer prefixSei;
    public final NalBuffer suffixSei;
    public final ParsableByteArray scratch;
    /**
     * Counts every byte passed to sendCommand since the last release, so NAL positions are
     * absolute stream offsets.
     */
    public long totalBytes;
    public boolean formatWritten;

    public TsStreamParser(ExtractorOutput extractorOutput) {
        this.trackOutputs = extractorOutput;
        this.prefixFlags = new boolean[3];
        this.vps = new NalBuffer(32);
        this.sps = new NalBuffer(33);
        this.pps = new NalBuffer(34);
        this.prefixSei = new NalBuffer(39);
        this.suffixSei = new NalBuffer(40);
        this.sampleTimeUs = -9223372036854775807L;
        this.scratch = new ParsableByteArray();
    }

    @Override
    public final void sendCommand(ParsableByteArray buffer) {
        this.output.getClass();
        String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        long skipped = 0;
        while (buffer.remaining() > 0) {
            int start = buffer.getPosition();
            int limit = buffer.limit();
            byte[] bytes = buffer.getData();
            // The whole chunk is counted before scanning, so a unit with bytesPastNalUnit bytes
            // left starts at totalBytes minus that: after 100 earlier bytes, a 50-byte chunk with
            // a start code at index 20 gives 150 - 30 = 120.
            this.totalBytes += buffer.remaining();
            this.output.sampleData(buffer.remaining(), buffer);
            int offset = start;
            while (offset < limit) {
                int nalUnitOffset = NalUnitUtil.findNalUnit(bytes, offset, limit, this.prefixFlags);
                // No further start code in this chunk: the tail belongs to the current NAL unit
                // and the method returns.
                if (nalUnitOffset == limit) {
                    feedData(offset, bytes, limit);
                    return;
                }
                // The type is bits 1 to 6 of the header byte after the three-byte start code; a
                // header byte of 0x40 gives (0x40 & 0x7E) >> 1 = 32.
                int nalUnitType = (bytes[nalUnitOffset + 3] & 126) >> 1;
                int startCodeLength;
                // A zero byte just before the start code within this chunk makes it a four-byte
                // start code, so the offset moves back one and that zero is not fed as data of the
                // previous unit.
                if (nalUnitOffset <= start || bytes[nalUnitOffset - 1] != 0) {
                    startCodeLength = 3;
                } else {
                    nalUnitOffset--;
                    startCodeLength = 4;
                }
                int lengthToNalUnit = nalUnitOffset - offset;
                if (lengthToNalUnit > 0) {
                    feedData(offset, bytes, nalUnitOffset);
                }
                int bytesPastNalUnit = limit - nalUnitOffset;
                long position = this.totalBytes - bytesPastNalUnit;
                // A negative distance means the start code began in an earlier chunk whose bytes
                // were already fed to the NAL buffers; its size goes to outputSample as their
                // discard count.
                if (lengthToNalUnit >= 0) {
                    skipped = 0;
                } else {
                    skipped = -lengthToNalUnit;
                }
                outputSample(bytesPastNalUnit, (int) skipped, position, this.sampleTimeUs);
                updateNalState(bytesPastNalUnit, nalUnitType, position, this.sampleTimeUs);
                offset = nalUnitOffset + startCodeLength;
            }
        }
    }

    @Override
    public final void release() {
        // Returns the parser to its state before any data, while output, sampleState and
        // formatWritten are kept.
        this.totalBytes = 0L;
        this.sampleTimeUs = -9223372036854775807L;
        NalUnitUtil.clearPrefixFlags(this.prefixFlags);
        this.vps.reset();
        this.sps.reset();
        this.pps.reset();
        this.prefixSei.reset();
        this.suffixSei.reset();
        OutputHolder outputHolder = this.trackOutputs.outputHolder;
        outputHolder.reset(0);
        SampleState sampleState = this.sampleState;
        if (sampleState != null) {
            sampleState.awaitingStart = false;
            sampleState.hasPrefix = false;
            sampleState.startCodeSeen = false;
            sampleState.sampleStarted = false;
            sampleState.sampleOpen = false;
        }
    }

    @Override
    public final void setActive(boolean z) {
        OutputHolder outputHolder;
        this.output.getClass();
        String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        // Type 48 matches none of the parameter-set or SEI checks in updateNalState, so it emits a
        // started sample that is not open as ending at totalBytes (once the format exists), opens
        // none, and clears keyframe and awaitingStart.
        if (z) {
            outputHolder = this.trackOutputs.outputHolder;
            outputHolder.reset(0);
            outputSample(0, 0, this.totalBytes, this.sampleTimeUs);
            updateNalState(0, 48, this.totalBytes, this.sampleTimeUs);
        }
    }

    @Override
    public final void onConnectResult(RenderCallbacks trackContext, ElementIdFactory.IdGenerator idContext) {
        idContext.nextId();
        idContext.checkGenerated();
        this.language = idContext.currentIdString;
        idContext.checkGenerated();
        this.output = trackContext.createLayer(idContext.currentId, 2);
        this.sampleState = new SampleState(this.output);
        this.trackOutputs.initTracks(trackContext, idContext);
    }

    @Override
    public final void seekTo(int track, long timeUs) {
        // Only the time is stored and track is ignored.
        this.sampleTimeUs = timeUs;
    }

    public final void outputSample(int offset, int discard, long position, long timeUs) {
        OutputHolder holder = this.trackOutputs.outputHolder;
        SampleState state = this.sampleState;
        boolean hadFormat = this.formatWritten;
        boolean open = state.sampleOpen;
        // A unit ending inside an open sample with its first-slice bit set only records the
        // keyframe state and clears the open flag.
        if (open && state.hasPrefix) {
            state.sampleKeyframe = state.keyframe;
            state.sampleOpen = false;
        } else if (state.startCodeSeen || state.hasPrefix) {
            // Before the format exists or when no sample was started, the new start is only
            // recorded; otherwise the previous sample is emitted first, with (position -
            // state.timeUs) + offset as its offset.
            if (!hadFormat || !state.sampleStarted) {
                state.lastSampleTimeUs = state.timeUs;
                state.sampleStartUs = state.pesTimeUs;
                state.sampleKeyframe = state.keyframe;
                state.sampleStarted = true;
            } else {
                state.outputSample(((int) (position - state.timeUs)) + offset);
                state.lastSampleTimeUs = state.timeUs;
                state.sampleStartUs = state.pesTimeUs;
                state.sampleKeyframe = state.keyframe;
                state.sampleStarted = true;
            }
        }
        if (!this.formatWritten) {
            NalBuffer vpsBuf = this.vps;
            vpsBuf.endNalUnit(discard);
            NalBuffer spsBuf = this.sps;
            spsBuf.endNalUnit(discard);
            NalBuffer ppsBuf = this.pps;
            ppsBuf.endNalUnit(discard);
            // The Format is built once, when VPS, SPS and PPS are each complete; their bytes are
            // joined in that order as a single initialization-data entry.
            if (vpsBuf.isCompleted && spsBuf.isCompleted && ppsBuf.isCompleted) {
                String id = this.language;
                byte[] initData = new byte[vpsBuf.length + spsBuf.length + ppsBuf.length];
                System.arraycopy(vpsBuf.nalData, 0, initData, 0, vpsBuf.length);
                System.arraycopy(spsBuf.nalData, 0, initData, vpsBuf.length, spsBuf.length);
                System.arraycopy(ppsBuf.nalData, 0, initData, vpsBuf.length + spsBuf.length, ppsBuf.length);
                NalUnitUtil.SpsInfo spsInfo = NalUnitUtil.parseSpsNalUnit(spsBuf.nalData, 3, spsBuf.length, null);
                NalUnitUtil.ColorConfig colorConfig = spsInfo.colorConfig;
                String codecs = colorConfig != null ? CodecsHelper.buildCodecsString(colorConfig.profileSpace, colorConfig.tierFlag, colorConfig.profileIdc, colorConfig.compatibilityFlags, colorConfig.constraintFlags, colorConfig.levelIdc) : null;
                MediaFormatBuilder builder = new MediaFormatBuilder();
                builder.id = id;
                builder.containerMimeType = MimeTypes.getMimeType("video/mp2t");
                builder.sampleMimeType = MimeTypes.getMimeType("video/hevc");
                builder.codecs = codecs;
                builder.width = spsInfo.width;
                builder.height = spsInfo.height;
                builder.frameRate = spsInfo.frameRate;
                builder.rotationDegrees = spsInfo.rotationDegrees;
                builder.initializationData = Collections.singletonList(initData);
                // The SPS stores bit depths minus 8, so a stored 0 gives 8 bits; the temporal
                // layer count likewise adds 1.
                builder.colorInfo = new ColorInfo(spsInfo.colorSpace, spsInfo.colorRange, spsInfo.colorTransfer, spsInfo.bitDepthLumaMinus8 + 8, spsInfo.bitDepthChromaMinus8 + 8, null);
                builder.pixelWidthHeightRatio = spsInfo.pixelAspectRatio;
                builder.maxInputSize = spsInfo.maxInputSize;
                builder.temporalLayerCount = spsInfo.maxSubLayersMinus1 + 1;
                Format format = new Format(builder);
                this.output.format(format);
                int pid = format.pid;
                androidx.media3.common.util.Assertions.checkState(pid != -1);
                holder.setPid(pid);
                this.formatWritten = true;
            }
        }
        NalBuffer prefixSeiBuf = this.prefixSei;
        if (prefixSeiBuf.endNalUnit(discard)) {
            byte[] seiData = prefixSeiBuf.nalData;
            // unescapeStream removes emulation-prevention bytes in place and returns the shorter
            // length; the five skipped bytes are the three-byte start code and the two-byte NAL
            // header.
            int unescapedLength = NalUnitUtil.unescapeStream(prefixSeiBuf.length, seiData);
            ParsableByteArray byteCursor = this.scratch;
            byteCursor.reset(unescapedLength, prefixSeiBuf.nalData);
            byteCursor.skipBytes(5);
            holder.add(timeUs, byteCursor);
        }
        if (suffixSei.endNalUnit(discard)) {
            byte[] seiData = suffixSei.nalData;
            int unescapedLength = NalUnitUtil.unescapeStream(suffixSei.length, seiData);
            ParsableByteArray byteCursor = this.scratch;
            byteCursor.reset(unescapedLength, suffixSei.nalData);
            byteCursor.skipBytes(5);
            holder.add(timeUs, byteCursor);
        }
    }

    public final void feedData(int offset, byte[] bytes, int limit) {
        SampleState state = this.sampleState;
        if (state.awaitingStart) {
            int read = state.prefixLength;
            // prefixLength counts header bytes already seen in earlier chunks, so the byte after
            // the two-byte NAL header is at offset + 2 - prefixLength; its top bit is the HEVC
            // first-slice-segment flag. With prefixLength 0, offset 10 and limit 11 that byte is
            // absent, so prefixLength becomes 1 and the next chunk reads index 1.
            int headerOffset = (offset + 2) - read;
            if (headerOffset < limit) {
                state.hasPrefix = (bytes[headerOffset] & 128) != 0;
                state.awaitingStart = false;
            } else {
                state.prefixLength = (limit - offset) + read;
            }
        }
        if (!this.formatWritten) {
            this.vps.append(offset, bytes, limit);
            this.sps.append(offset, bytes, limit);
            this.pps.append(offset, bytes, limit);
        }
        this.prefixSei.append(offset, bytes, limit);
        this.suffixSei.append(offset, bytes, limit);
    }

    public final void updateNalState(int offset, int nalUnitType, long position, long timeUs) {
        SampleState state = this.sampleState;
        boolean hadFormat = this.formatWritten;
        // timeUs holds the unit's byte position and pesTimeUs its timestamp.
        state.hasPrefix = false;
        state.startCodeSeen = false;
        state.pesTimeUs = timeUs;
        state.prefixLength = 0;
        state.timeUs = position;
        // A non-slice unit other than a suffix SEI ends a started sample that is not open; types
        // 32 to 35 and 39 then open one, setting startCodeSeen only if none was open.
        if (nalUnitType >= 32 && nalUnitType != 40) {
            if (state.sampleStarted && !state.sampleOpen) {
                if (hadFormat) {
                    state.outputSample(offset);
                }
                state.sampleStarted = false;
            }
            if (32 <= nalUnitType && nalUnitType < 36) {
                state.startCodeSeen = !state.sampleOpen;
                state.sampleOpen = true;
            } else if (nalUnitType == 39) {
                state.startCodeSeen = !state.sampleOpen;
                state.sampleOpen = true;
            }
        }
        boolean awaiting = false;
        // Types 16 to 21 are HEVC random-access slices and 0 to 9 other slices; both wait for the
        // first-slice bit in feedData.
        state.keyframe = 16 <= nalUnitType && nalUnitType < 22;
        boolean isKeyframe = state.keyframe;
        if (isKeyframe || nalUnitType <= 9) {
            awaiting = true;
        }
        state.awaitingStart = awaiting;
        if (!this.formatWritten) {
            this.vps.startNalUnit(nalUnitType);
            this.sps.startNalUnit(nalUnitType);
            this.pps.startNalUnit(nalUnitType);
        }
        this.prefixSei.startNalUnit(nalUnitType);
        this.suffixSei.startNalUnit(nalUnitType);
    }

    public static final class SampleState {
        public boolean awaitingStart;
        public boolean hasPrefix;
        public final TrackOutput output;
        public int prefixLength;
        public boolean keyframe;
        public long lastSampleTimeUs;
        public boolean sampleStarted;
        public long sampleStartUs;
        public boolean sampleKeyframe;
        public long timeUs;
        public long pesTimeUs;
        public boolean sampleOpen;
        public boolean startCodeSeen;

        public SampleState(TrackOutput trackOutput) {
            this.output = trackOutput;
        }

        /**
         * lastSampleTimeUs and timeUs hold byte positions, so their difference is the sample size:
         * a sample from byte 120 to 300 is 180 bytes, flagged 1 when a keyframe. Nothing is
         * emitted while the sample time is unset or the size is zero.
         */
        public final void outputSample(int offset) {
            long startUs = this.sampleStartUs;
            if (startUs != -9223372036854775807L) {
                long end = this.timeUs;
                long start = this.lastSampleTimeUs;
                if (end != start) {
                    this.output.sampleMetadata(startUs, this.sampleKeyframe ? 1 : 0, (int) (end - start), offset, null);
                }
            }
        }
    }
}
