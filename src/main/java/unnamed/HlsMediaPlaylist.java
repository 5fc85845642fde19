/*
 * Holds one parsed media playlist as immutable data: header values, segments, parts, rendition
 * reports, renditions and server control settings. The main constructor copies every list and map
 * it receives into an immutable collection. It then derives the total duration from the last part
 * or segment and clamps the requested start offset into the range zero to duration. Segment and
 * Part share their timing, byte range, key and DRM fields through SegmentBase, which compares
 * itself against a Long start time. EncryptionKey and Rendition compare by value, and their
 * hashCode methods use the same fields as equals.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class HlsMediaPlaylist extends ExpressionFunction {
    public final int version;
    public final long baseTimeUs;
    public final boolean exactStart;
    public final boolean hasSequenceOffset;
    public final int sequenceOffset;
    public final long sequenceNumber;
    public final int formatVersion;
    public final long targetDuration;
    public final long partTargetDuration;
    public final boolean hasEnd;
    public final boolean hasDateTime;
    public final androidx.media3.common.DrmInitData drmInitData;
    public final com.google.common.collect.ImmutableList segments;
    public final com.google.common.collect.ImmutableList parts;
    public final com.google.common.collect.ImmutableMap renditionReports;
    public final com.google.common.collect.ImmutableList<Rendition> renditions;
    /**
     * Derived in the constructor rather than passed in. It is zero when there are no parts and no
     * segments.
     */
    public final long duration;
    /**
     * Holds the requested start offset after clamping. It keeps the value -9223372036854775807
     * when that value was passed in.
     */
    public final long startOffset;
    /**
     * Taken from the unclamped argument, so it is false for any negative offset, including
     * -9223372036854775807, even though a negative offset other than that value is clamped to zero
     * or above.
     */
    public final boolean hasNonNegativeStartOffset;
    public final ServerControl serverControl;

    /**
     * A media segment, holding the SegmentBase fields plus a title and its own parts, which are
     * copied into an immutable list.
     */
    public static final class Segment extends SegmentBase {
        public final String title;
        public final com.google.common.collect.ImmutableList parts;

        public Segment(String url, Segment initSegment, String title, long relativeStartTimeUs, int relativeDiscontinuitySequence, long startTimeUs, androidx.media3.common.DrmInitData drmInitData, String byteRange, String keyUri, long byteRangeLength, long byteRangeOffset, boolean isGap, List<Part> parts) {
            super(url, initSegment, relativeStartTimeUs, relativeDiscontinuitySequence, startTimeUs, drmInitData, byteRange, keyUri, byteRangeLength, byteRangeOffset, isGap);
            this.title = title;
            this.parts = com.google.common.collect.ImmutableList.copyOf(parts);
        }

        /**
         * Builds a segment known only by URL, byte range and key, with an empty title, no init
         * segment, relative start 0, discontinuity -1, start time -9223372036854775807, no DRM, no
         * gap and no parts. Here byteRangeLength comes before url, unlike in the main constructor.
         */
        public Segment(long byteRangeLength, String url, String byteRange, long byteRangeOffset, String keyUri) {
            this(url, null, "", 0L, -1, -9223372036854775807L, null, byteRange, keyUri, byteRangeLength, byteRangeOffset, false, com.google.common.collect.ImmutableList.of());
        }
    }

    /**
     * compareTo takes a Long start time, not another SegmentBase, so the objects are ordered
     * against bare timestamps.
     */
    public static class SegmentBase implements Comparable {
        public final String url;
        public final Segment initSegment;
        public final long relativeStartTimeUs;
        public final int relativeDiscontinuitySequence;
        public final long startTimeUs;
        public final androidx.media3.common.DrmInitData drmInitData;
        public final String byteRange;
        public final String keyUri;
        public final long byteRangeLength;
        public final long byteRangeOffset;
        public final boolean isGap;

        public SegmentBase(String url, Segment initSegment, long relativeStartTimeUs, int relativeDiscontinuitySequence, long startTimeUs, androidx.media3.common.DrmInitData drmInitData, String byteRange, String keyUri, long byteRangeLength, long byteRangeOffset, boolean isGap) {
            this.url = url;
            this.initSegment = initSegment;
            this.relativeStartTimeUs = relativeStartTimeUs;
            this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
            this.startTimeUs = startTimeUs;
            this.drmInitData = drmInitData;
            this.byteRange = byteRange;
            this.keyUri = keyUri;
            this.byteRangeLength = byteRangeLength;
            this.byteRangeOffset = byteRangeOffset;
            this.isGap = isGap;
        }

        @Override
        public final int compareTo(Object obj) {
            // An argument that is not a Long throws ClassCastException, and a null argument throws
            // NullPointerException on unboxing.
            Long l = (Long) obj;
            long start = this.startTimeUs;
            long longValue = l.longValue();
            // Worked case with startTimeUs of 4_000_000: comparing against 6_000_000 returns -1,
            // against 4_000_000 returns 0, and against 2_000_000 returns 1.
            if (start > longValue) {
                return 1;
            }
            return start < l.longValue() ? -1 : 0;
        }
    }

    public static final class Part extends SegmentBase {
        public final boolean isIndependent;
        public final boolean isPreloadHint;

        public Part(String url, Segment initSegment, long relativeStartTimeUs, int relativeDiscontinuitySequence, long startTimeUs, androidx.media3.common.DrmInitData drmInitData, String byteRange, String keyUri, long byteRangeLength, long byteRangeOffset, boolean isGap, boolean isIndependent, boolean isPreloadHint) {
            super(url, initSegment, relativeStartTimeUs, relativeDiscontinuitySequence, startTimeUs, drmInitData, byteRange, keyUri, byteRangeLength, byteRangeOffset, isGap);
            this.isIndependent = isIndependent;
            this.isPreloadHint = isPreloadHint;
        }
    }

    /**
     * Each constructor fills a different subset of fields. The (method, weight) form fixes type at
     * 2 and leaves iv null, while the (method, iv, type) form fixes weight at 0.0.
     */
    public static final class EncryptionKey {
        public final String method;
        public final int type;
        public final double weight;
        public final String iv;

        public EncryptionKey(String method, double weight) {
            this.method = method;
            this.type = 2;
            this.weight = weight;
            this.iv = null;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof EncryptionKey) {
                    EncryptionKey encryptionKey = (EncryptionKey) obj;
                    // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0.
                    // Objects.equals lets method and iv be null on both sides.
                    if (this.type == encryptionKey.type && Double.compare(this.weight, encryptionKey.weight) == 0 && Objects.equals(this.method, encryptionKey.method) && Objects.equals(this.iv, encryptionKey.iv)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return Objects.hash(this.method, Integer.valueOf(this.type), Double.valueOf(this.weight), this.iv);
        }

        public EncryptionKey(String method, String iv, int type) {
            // Type 1 values must be written in hex notation
            androidx.media3.common.util.Assertions.checkArgument((type == 1 && !iv.startsWith("0x") && !iv.startsWith("0X")) ? false : true);
            this.method = method;
            this.type = type;
            this.iv = iv;
            this.weight = 0.0d;
        }
    }

    public static final class RenditionReport {
        public final Uri uri;
        public final long lastMediaSequence;
        public final int lastPartIndex;

        public RenditionReport(Uri uri, long lastMediaSequence, int lastPartIndex) {
            this.uri = uri;
            this.lastMediaSequence = lastMediaSequence;
            this.lastPartIndex = lastPartIndex;
        }
    }

    /**
     * Ignores its argument and returns the playlist itself.
     */
    @Override
    public final Object call(List list) {
        return this;
    }

    public HlsMediaPlaylist(int version, String baseUri, List<String> tags, long startOffset, boolean exactStart, long baseTimeUs, boolean hasSequenceOffset, int sequenceOffset, long sequenceNumber, int formatVersion, long targetDuration, long partTargetDuration, boolean hasIndependentSegments, boolean hasEnd, boolean hasDateTime, androidx.media3.common.DrmInitData drmInitData, List<Segment> segments, List<Part> parts, ServerControl serverControl, Map<Uri, RenditionReport> renditionReports, List<Rendition> renditions) {
        // tags, baseUri and hasIndependentSegments are handed to the ExpressionFunction
        // constructor; no field of this class keeps them.
        super(tags, baseUri, hasIndependentSegments);
        this.version = version;
        this.baseTimeUs = baseTimeUs;
        this.exactStart = exactStart;
        this.hasSequenceOffset = hasSequenceOffset;
        this.sequenceOffset = sequenceOffset;
        this.sequenceNumber = sequenceNumber;
        this.formatVersion = formatVersion;
        this.targetDuration = targetDuration;
        this.partTargetDuration = partTargetDuration;
        this.hasEnd = hasEnd;
        this.hasDateTime = hasDateTime;
        this.drmInitData = drmInitData;
        // Because the lists are copied, later changes to the caller's lists do not reach this
        // playlist. A null element makes ImmutableList.copyOf throw NullPointerException.
        this.segments = com.google.common.collect.ImmutableList.copyOf(segments);
        this.parts = com.google.common.collect.ImmutableList.copyOf(parts);
        this.renditionReports = com.google.common.collect.ImmutableMap.copyOf(renditionReports);
        this.renditions = com.google.common.collect.ImmutableList.copyOf(renditions);
        // The total duration ends with the last part, or else with the last segment
        if (!parts.isEmpty()) {
            // The parts list wins even when segments are also present. For example, a last part
            // with startTimeUs 12_000_000 and relativeStartTimeUs 2_000_000 gives a duration of
            // 14_000_000.
            SegmentBase last = com.google.common.collect.Iterables.getLast(parts);
            this.duration = last.startTimeUs + last.relativeStartTimeUs;
        } else if (!segments.isEmpty()) {
            SegmentBase last = com.google.common.collect.Iterables.getLast(segments);
            this.duration = last.startTimeUs + last.relativeStartTimeUs;
        } else {
            this.duration = 0L;
        }
        // A negative offset counts back from the end, clamped to the playlist bounds
        long offset = -9223372036854775807L;
        // The value -9223372036854775807 skips clamping and is stored unchanged.
        if (startOffset != -9223372036854775807L) {
            long total = this.duration;
            // Examples with a duration of 30_000_000: a startOffset of 50_000_000 becomes
            // 30_000_000, -10_000_000 becomes 20_000_000, and -40_000_000 becomes 0.
            offset = startOffset >= 0L ? Math.min(total, startOffset) : Math.max(0L, total + startOffset);
        }
        this.startOffset = offset;
        this.hasNonNegativeStartOffset = startOffset >= 0L;
        this.serverControl = serverControl;
    }

    public static final class ServerControl {
        public final long skipUntilUs;
        public final boolean canSkipDateRanges;
        public final long holdBackUs;
        public final long partHoldBackUs;
        public final boolean canBlockReload;

        /**
         * The argument order differs from the field order: both hold-back values come before the
         * two flags.
         */
        public ServerControl(long skipUntilUs, long holdBackUs, long partHoldBackUs, boolean canSkipDateRanges, boolean canBlockReload) {
            this.skipUntilUs = skipUntilUs;
            this.canSkipDateRanges = canSkipDateRanges;
            this.holdBackUs = holdBackUs;
            this.partHoldBackUs = partHoldBackUs;
            this.canBlockReload = canBlockReload;
        }
    }

    /**
     * A value object for one rendition, holding its ids, URIs, bitrates, size, codecs, group lists
     * and segment timing. Both equals and hashCode cover all twenty fields.
     */
    public static final class Rendition {
        public final String id;
        public final Uri uri;
        public final Uri alternateUri;
        public final long bitrate;
        public final long averageBitrate;
        public final long width;
        public final long height;
        public final List<String> codecs;
        public final boolean isDefault;
        public final long minBitrate;
        public final long maxBitrate;
        public final com.google.common.collect.ImmutableList<String> videoGroupIds;
        public final com.google.common.collect.ImmutableList<String> audioGroupIds;
        public final com.google.common.collect.ImmutableList subtitleIds;
        public final boolean isAutoSelect;
        public final String name;
        public final String language;
        public final long segmentOffsetUs;
        public final long segmentDurationUs;
        public final String groupId;

        /**
         * A mutable holder whose numeric fields start at -9223372036854775807 and whose lists
         * start empty. isAutoSelect is a boxed Boolean and starts null, while isDefault starts
         * false.
         */
        public static final class Builder {
            public Uri uri;
            public Uri alternateUri;
            public boolean isDefault;
            public Boolean isAutoSelect;
            public String name;
            public String language;
            public String groupId;
            public final String id;
            public final HashMap attributes;
            public long bitrate;
            public long averageBitrate;
            public long width;
            public long height;
            public ArrayList codecs;
            public long minBitrate;
            public long maxBitrate;
            public ArrayList videoGroupIds;
            public ArrayList audioGroupIds;
            public long segmentOffsetUs;
            public long segmentDurationUs;

            public Builder(String id) {
                this.id = id;
                this.attributes = new HashMap();
                this.bitrate = -9223372036854775807L;
                this.averageBitrate = -9223372036854775807L;
                this.width = -9223372036854775807L;
                this.height = -9223372036854775807L;
                this.codecs = new ArrayList();
                this.minBitrate = -9223372036854775807L;
                this.maxBitrate = -9223372036854775807L;
                this.videoGroupIds = new ArrayList();
                this.audioGroupIds = new ArrayList();
                this.segmentOffsetUs = -9223372036854775807L;
                this.segmentDurationUs = -9223372036854775807L;
            }
        }

        public Rendition(String id, Uri uri, Uri alternateUri, long bitrate, long averageBitrate, long width, long height, ArrayList codecs, boolean isDefault, long minBitrate, long maxBitrate, ArrayList videoGroupIds, ArrayList audioGroupIds, ArrayList subtitleIds, boolean isAutoSelect, String name, String language, long segmentOffsetUs, long segmentDurationUs, String groupId) {
            // Exactly one of the two URIs must be set
            androidx.media3.common.util.Assertions.checkState((uri == null || alternateUri == null) && (uri != null || alternateUri != null));
            this.id = id;
            this.uri = uri;
            this.alternateUri = alternateUri;
            this.bitrate = bitrate;
            this.averageBitrate = averageBitrate;
            this.width = width;
            this.height = height;
            // codecs is stored as the given list object. The video and audio group lists are
            // copied, and subtitleIds is copied in natural sort order, so its elements must be
            // non-null and mutually Comparable; for example, ["s2", "s1"] becomes ["s1", "s2"].
            this.codecs = codecs;
            this.isDefault = isDefault;
            this.minBitrate = minBitrate;
            this.maxBitrate = maxBitrate;
            this.videoGroupIds = com.google.common.collect.ImmutableList.copyOf(videoGroupIds);
            this.audioGroupIds = com.google.common.collect.ImmutableList.copyOf(audioGroupIds);
            this.subtitleIds = com.google.common.collect.ImmutableList.sortedCopyOf(com.google.common.collect.Ordering.natural(), subtitleIds);
            this.isAutoSelect = isAutoSelect;
            this.name = name;
            this.language = language;
            this.segmentOffsetUs = segmentOffsetUs;
            this.segmentDurationUs = segmentDurationUs;
            this.groupId = groupId;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Rendition) {
                    Rendition rendition = (Rendition) obj;
                    // Primitive fields are checked first. Reference fields use Objects.equals, so
                    // two null names or languages count as equal.
                    if (this.bitrate == rendition.bitrate && this.averageBitrate == rendition.averageBitrate && this.width == rendition.width && this.height == rendition.height && this.isDefault == rendition.isDefault && this.minBitrate == rendition.minBitrate && this.maxBitrate == rendition.maxBitrate && this.isAutoSelect == rendition.isAutoSelect && this.segmentOffsetUs == rendition.segmentOffsetUs && this.segmentDurationUs == rendition.segmentDurationUs && Objects.equals(this.id, rendition.id) && Objects.equals(this.uri, rendition.uri) && Objects.equals(this.alternateUri, rendition.alternateUri) && Objects.equals(this.codecs, rendition.codecs) && Objects.equals(this.videoGroupIds, rendition.videoGroupIds) && Objects.equals(this.audioGroupIds, rendition.audioGroupIds) && Objects.equals(this.subtitleIds, rendition.subtitleIds) && Objects.equals(this.name, rendition.name) && Objects.equals(this.language, rendition.language) && Objects.equals(this.groupId, rendition.groupId)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return Objects.hash(this.id, this.uri, this.alternateUri, Long.valueOf(this.bitrate), Long.valueOf(this.averageBitrate), Long.valueOf(this.width), Long.valueOf(this.height), this.codecs, Boolean.valueOf(this.isDefault), Long.valueOf(this.minBitrate), Long.valueOf(this.maxBitrate), this.videoGroupIds, this.audioGroupIds, this.subtitleIds, Boolean.valueOf(this.isAutoSelect), this.name, this.language, Long.valueOf(this.segmentOffsetUs), Long.valueOf(this.segmentDurationUs), this.groupId);
        }
    }
}
