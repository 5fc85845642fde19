/*
 * Plans which HLS media segments, partial segments and key requests to load across a set of
 * variant playlists. The constructor wraps the variant formats in one track group and starts with
 * a selection over the unflagged variants. For each selected track, createMediaChunkIterators
 * reads the tracker's current playlist snapshot and asks resolveSeekPosition for the next media
 * sequence number and part index. It then lists the remaining segments and parts for a
 * PlaylistChunkIterator. classifyLoadedChunk checks a partly loaded part against the latest
 * snapshot, and createKeyChunk consults keyCache before building a key chunk on the separate key
 * data source.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.chunk.BaseMediaChunkIterator;
import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.source.chunk.DataChunk;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Pair;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Provides media chunk iterators and key chunks for a set of playlists.
 */
public final class HlsChunkSource {

    /** Holds a chunk, an end-of-stream flag and a playlist URL. */
    public static final class HlsChunkHolder {

        public Chunk chunk;

        public boolean endOfStream;

        public Uri playlistUrl;
    }

    public final ExtractorFactory extractorFactory;
    public final PlaylistTracker playlistTracker;
    /**
     * playlistUrls[i] and playlistFormats[i] describe the same variant, and i is also that
     * format's index in trackGroup.
     */
    public final Uri[] playlistUrls;
    public final Format[] playlistFormats;
    public final TimestampAdjusterProvider timestampAdjusterProvider;
    public final List<Format> muxedCaptionFormats;
    public final PlayerId playerId;

    public final DataSource mediaDataSource;
    public final DataSource keyDataSource;
    /**
     * Key cache consulted by createKeyChunk, whose map is read as a KeyByteMap from key URI to key
     * bytes.
     */
    public final ToolbarPool keyCache = new ToolbarPool(0);
    public final TrackGroup trackGroup;

    /**
     * Set by the constructor to an InitialTrackSelection; its selection reason and data are copied
     * onto each key chunk.
     */
    public TrackSelection trackSelection;
    public long liveEdgeTimeUs = -9223372036854775807L;

    /**
     * Copied into each new key chunk's data by createKeyChunk, with null replaced by an empty
     * array.
     */
    public byte[] encryptionKeyBytes = androidx.media3.common.util.Util.EMPTY_BYTE_ARRAY;

    public boolean isLoadingPlaylist;
    /**
     * When false and a previous chunk exists, resolveSeekPosition aims at the previous chunk's
     * start time instead of the load position.
     */
    public boolean startTimeFromChunk;

    public Uri lastKeyUri;
    public Uri lastRequestedUri;
    public SourceError playlistState;

    public HlsChunkSource(ExtractorFactory extractorFactory,
                          PlaylistTracker playlistTracker,
                          Uri[] playlistUrls,
                          Format[] playlistFormats,
                          TextActionModeController dataSourceFactory,
                          TransferListener mediaTransferListener,
                          TimestampAdjusterProvider timestampAdjusterProvider,
                          List<Format> muxedCaptionFormats,
                          PlayerId playerId) {
        this.extractorFactory = extractorFactory;
        this.playlistTracker = playlistTracker;
        this.playlistUrls = playlistUrls;
        this.playlistFormats = playlistFormats;
        this.timestampAdjusterProvider = timestampAdjusterProvider;
        this.muxedCaptionFormats = muxedCaptionFormats;
        this.playerId = playerId;
        mediaDataSource = dataSourceFactory.createDataSource();
        // Only media transfers are reported to the listener; keyDataSource is created without it.
        if (mediaTransferListener != null) {
            mediaDataSource.addTransferListener(mediaTransferListener);
        }
        keyDataSource = dataSourceFactory.createDataSource();
        // The group's formats keep playlistFormats order, so track-group indices double as indices
        // into playlistUrls.
        trackGroup = new TrackGroup("", playlistFormats);
        // Select initially only the variants without the 0x4000 role flag.
        ArrayList<Integer> initialTrackSelection = new ArrayList<>();
        // The loop is bounded by the URL count but indexes playlistFormats with the same i, so
        // playlistFormats must be at least as long as playlistUrls.
        for (int i = 0; i < playlistUrls.length; i++) {
            if ((playlistFormats[i].roleFlags & 0x4000) == 0) {
                initialTrackSelection.add(i);
            }
        }
        // At least one variant must lack the flag: with none, initialTracks is empty and the [0]
        // lookup below throws ArrayIndexOutOfBoundsException.
        int[] initialTracks = IntArrays.toArray(initialTrackSelection);
        InitialTrackSelection selection = new InitialTrackSelection(trackGroup, initialTracks);
        // BaseTrackSelection orders its tracks by decreasing bandwidth, so the first unflagged
        // variant's position is found by identity. Example: unflagged group indices 1 (500 kbit/s)
        // and 2 (2 Mbit/s) are held as [2, 1], and group index 1 ends up at selectedIndex 1.
        Format initialFormat = trackGroup.formats[initialTracks[0]];
        int selectedIndex = -1;
        for (int i = 0; i < selection.length; i++) {
            if (selection.formats[i] == initialFormat) {
                selectedIndex = i;
                break;
            }
        }
        selection.selectedIndex = selectedIndex;
        trackSelection = selection;
    }

    /**
     * Returns a chunk iterator for each track in the current selection.
     *
     * @param previous The most recently loaded media chunk, or null.
     * @param loadPositionUs The current load position in microseconds.
     */
    public final MediaChunkIterator[] createMediaChunkIterators(HlsSegmentChunk previous, long loadPositionUs) {
        // With no previous chunk this is -1, which matches no track, so every track is treated as
        // a switch and positioned from loadPositionUs.
        int oldTrackIndex = previous == null ? -1 : trackGroup.indexOf(previous.trackFormat);
        int queueSize = trackSelection.length();
        MediaChunkIterator[] chunkIterators = new MediaChunkIterator[queueSize];
        for (int i = 0; i < queueSize; i++) {
            int trackIndex = trackSelection.getIndexInTrackGroup(i);
            Uri playlistUrl = playlistUrls[trackIndex];
            // A track whose snapshot the tracker does not report as valid gets the shared empty
            // iterator, so the array still has one slot per selection index.
            if (!playlistTracker.isSnapshotValid(playlistUrl)) {
                chunkIterators[i] = MediaChunkIterator.EMPTY;
                continue;
            }

            HlsMediaPlaylist mediaPlaylist = playlistTracker.getPlaylistSnapshot(false, playlistUrl);

            // A valid snapshot is expected to be non-null here; a null one throws
            // NullPointerException.
            Objects.requireNonNull(mediaPlaylist);
            // Offset of this playlist from the tracker's initial start time, e.g. 30000000 minus
            // 10000000 gives 20000000. PlaylistChunkIterator adds it to every relative start time.
            long startOfPlaylistInPeriodSeq = mediaPlaylist.startTimeUs - playlistTracker.getInitialStartTimeUs();

            // Only the track that produced the previous chunk continues from it; every other track
            // is resolved again from a time position.
            boolean isFullChunksFromPlaylist = trackIndex != oldTrackIndex;

            // Resolve the next chunk sequence and partIndex.
            Pair<Long, Integer> nextPartAt = resolveSeekPosition(previous,
                    isFullChunksFromPlaylist,
                    mediaPlaylist,
                    startOfPlaylistInPeriodSeq,
                    loadPositionUs);

            long chunkSequenceNumber = nextPartAt.first;
            int partIndex = nextPartAt.second;

            List<HlsMediaPlaylist.Part> parts = mediaPlaylist.parts;
            List<HlsMediaPlaylist.Segment> segments = mediaPlaylist.segments;
            // startOffsetUs is subtracted as the playlist's first media sequence number, giving an
            // index into segments; e.g. sequence 103 with startOffsetUs 100 gives index 3.
            int nextChunkIndex = (int) (chunkSequenceNumber - mediaPlaylist.startOffsetUs);

            List<HlsMediaPlaylist.SegmentBase> playlistChunkIterator;
            // An index equal to segments.size() is allowed and means the next chunk lies among the
            // trailing parts after the last full segment. Indices outside 0..size give an empty
            // iterator.
            if (nextChunkIndex >= 0 && segments.size() >= nextChunkIndex) {
                ArrayList<HlsMediaPlaylist.SegmentBase> segmentBases = new ArrayList<>();
                if (nextChunkIndex < segments.size()) {
                    // With a part index, the current segment adds either itself (part 0) or its
                    // remaining parts, or nothing if the index is past its parts. The index is
                    // then advanced so the subList below doesn't add it again. Example: index 3
                    // and part 2 of a 4-part segment give parts 2 and 3, then segments 4 onward.
                    if (partIndex != -1) {
                        HlsMediaPlaylist.Segment segment = segments.get(nextChunkIndex);
                        if (partIndex == 0) {
                            segmentBases.add(segment);
                        } else if (partIndex < segment.parts.size()) {
                            List<HlsMediaPlaylist.Part> segmentParts = segment.parts;
                            segmentBases.addAll(segmentParts.subList(partIndex, segmentParts.size()));
                        }
                        nextChunkIndex++;
                    }
                    segmentBases.addAll(segments.subList(nextChunkIndex, segments.size()));
                    // Once full segments are listed, every trailing part follows them, so the
                    // trailing parts are taken from 0.
                    partIndex = 0;
                }
                // Trailing parts are appended only when partTargetDurationUs is not the
                // -9223372036854775807 sentinel. A part index still at -1 means starting from the
                // first trailing part.
                if (mediaPlaylist.partTargetDurationUs != -9223372036854775807L) {
                    if (partIndex == -1) {
                        partIndex = 0;
                    }
                    if (partIndex < parts.size()) {
                        segmentBases.addAll(parts.subList(partIndex, parts.size()));
                    }
                }
                playlistChunkIterator = Collections.unmodifiableList(segmentBases);
            } else {
                playlistChunkIterator = ImmutableList.of();
            }
            // The chunk list is read-only, and the iterator adds the playlist offset to each
            // entry's times.
            chunkIterators[i] = new PlaylistChunkIterator(startOfPlaylistInPeriodSeq, playlistChunkIterator);
        }
        return chunkIterators;
    }

    /**
     * Returns 1 if the chunk has no part, lies before the playlist or its part URI is still listed,
     * 0 if its part is a preload part and 2 if the part is gone or its URI changed.
     */
    public final int classifyLoadedChunk(HlsSegmentChunk partiallyLoadedChunk) {
        int partIndex = partiallyLoadedChunk.partIndex;
        // Whole-segment chunks (part index -1) are classified 1 without reading the playlist.
        if (partIndex != -1) {
            int trackIndex = trackGroup.indexOf(partiallyLoadedChunk.trackFormat);
            Uri playlistUrl = playlistUrls[trackIndex];
            HlsMediaPlaylist playlist = playlistTracker.getPlaylistSnapshot(false, playlistUrl);
            Objects.requireNonNull(playlist);

            List<HlsMediaPlaylist.Segment> segments = playlist.segments;

            // Same sequence-to-index conversion as in createMediaChunkIterators. A chunk older
            // than the playlist window gives a negative index and falls through to 1.
            int searchIndex = (int) (partiallyLoadedChunk.chunkIndex - playlist.startOffsetUs);
            if (searchIndex >= 0) {
                List<HlsMediaPlaylist.Part> allParts;
                // An index past the last segment means the part was one of the playlist's trailing
                // parts; e.g. chunkIndex 105, startOffsetUs 100 and five segments give index 5, so
                // the trailing parts are searched.
                if (searchIndex < segments.size()) {
                    allParts = segments.get(searchIndex).parts;
                } else {
                    allParts = playlist.parts;
                }

                if (partIndex < allParts.size()) {
                    HlsMediaPlaylist.Part loadedPart = allParts.get(partIndex);
                    if (loadedPart.isPreload) {
                        return 0;
                    }
                    // The part URL is resolved against the playlist base URI and compared with the
                    // URI the chunk was requested from. A mismatch, or a part index beyond the
                    // list, reaches the return of 2.
                    if (Objects.equals(Uri.parse(UriResolver.resolve(playlist.baseUri, loadedPart.url)),
                            partiallyLoadedChunk.dataSpec.uri)) {
                        return 1;
                    }
                }
                return 2;
            }
        }
        return 1;
    }

    /** Returns the media sequence number and part index of the next chunk to load. */
    public final Pair<Long, Integer> resolveSeekPosition(
            HlsSegmentChunk previousChunk,
            boolean isFullChunksFromPlaylist,
            HlsMediaPlaylist mediaPlaylist,
            long startOfPlaylistInPeriodUs,
            long loadPositionUs) {
        if (previousChunk != null) {
            long lastChunkSequenceNumber = previousChunk.chunkIndex;
            int partIndex = previousChunk.partIndex;
            // On the same track, continue after the previous chunk.
            if (!isFullChunksFromPlaylist) {
                // A completed whole segment moves on to the next sequence number, and a completed
                // part moves to the next part of the same sequence. Example: sequence 42 part 3
                // gives (42, 4), sequence 42 whole gives (43, -1), and sequence -1 stays -1.
                if (previousChunk.loadCompleted) {
                    return new Pair<>(
                            partIndex == -1
                                    ? (lastChunkSequenceNumber != -1L ? lastChunkSequenceNumber + 1L : -1L)
                                    : lastChunkSequenceNumber,
                            partIndex != -1 ? partIndex + 1 : -1);
                }
                // An unfinished chunk is resumed at its own sequence number and part index.
                return new Pair<>(lastChunkSequenceNumber, partIndex);
            }
        }

        long mediaSequence = mediaPlaylist.startOffsetUs;
        List<HlsMediaPlaylist.Part> trailingParts = mediaPlaylist.parts;
        List<HlsMediaPlaylist.Segment> segments = mediaPlaylist.segments;
        long endOfPlaylistInPeriodUs = startOfPlaylistInPeriodUs + mediaPlaylist.durationUs;
        long targetPositionInPeriodUs = loadPositionUs;
        // Here any previous chunk came from another track. Unless startTimeFromChunk is set, the
        // target becomes that chunk's start time instead of loadPositionUs.
        if (previousChunk != null && !startTimeFromChunk) {
            targetPositionInPeriodUs = previousChunk.startTimeUs;
        }

        // Without partial segments, a target at or past the playlist end maps to the sequence
        // number just after the last segment; e.g. startOffsetUs 100 with 10 segments gives 110
        // with part -1.
        if (!mediaPlaylist.hasPartialSegments
                && targetPositionInPeriodUs >= endOfPlaylistInPeriodUs) {
            return new Pair<>(mediaSequence + segments.size(), -1);
        }

        // Target time relative to the playlist start, the same base as the relativeStartTimeUs
        // values of segments and parts.
        long segmentStartTimeInPeriodUs = targetPositionInPeriodUs - startOfPlaylistInPeriodUs;
        Long relativePosition = segmentStartTimeInPeriodUs;

        PlaylistTracker playlistTracker1 = this.playlistTracker;
        boolean isLive = playlistTracker1.isLive();
        // Binary floor search for the segment at the relative position. The flag passed is false
        // only for a live playlist with a previous chunk.
        int segmentIndex = androidx.media3.common.util.Util.binarySearchFloor(segments, relativePosition,
                !(isLive && previousChunk != null));
        long nextChunkSequenceNumber = segmentIndex + mediaSequence;
        // Non-live playlists load whole segments, so no part index is resolved.
        if (!playlistTracker1.isLive()) {
            return new Pair<>(nextChunkSequenceNumber, -1);
        }

        // Look for an independent part that covers the position.
        int nextPartIndex = -1;
        // A negative segment index skips the part search and leaves part -1. Otherwise the found
        // segment's parts are searched while the position is inside it, and past its end the
        // playlist's trailing parts are searched.
        if (segmentIndex >= 0) {
            List<HlsMediaPlaylist.Part> parts = trailingParts;
            if (!segments.isEmpty()) {
                HlsMediaPlaylist.Segment segment = segments.get(segmentIndex);
                if (segmentStartTimeInPeriodUs < segment.relativeStartTimeUs + segment.durationUs) {
                    parts = segment.parts;
                }
            }
            for (int partIndex = 0; partIndex < parts.size(); partIndex++) {
                HlsMediaPlaylist.Part part = parts.get(partIndex);
                // Only the first part ending after the position counts. If it is independent it is
                // chosen; otherwise the loop stops with part -1.
                if (segmentStartTimeInPeriodUs < part.relativeStartTimeUs + part.durationUs) {
                    if (part.isIndependent) {
                        nextPartIndex = partIndex;
                        // Trailing parts follow the last segment, so picking one adds 1 unless
                        // there are no segments. Example: startOffsetUs 100, ten 6 s segments,
                        // relative position 61 s gives segment 9 and sequence 109. The position is
                        // past segment 9's end at 60 s, so an independent trailing part gives 110.
                        nextChunkSequenceNumber += parts != trailingParts || segments.isEmpty() ? 0L : 1L;
                    }
                    break;
                }
            }
        }

        return new Pair<>(nextChunkSequenceNumber, nextPartIndex);
    }

    /**
     * Finds the segment or part at a media sequence number and part index. When the part index
     * runs past a segment's parts, it steps to the next segment or the first trailing part, and
     * returns null when nothing follows.
     */
    public static SegmentHolder findSegmentAt(
            HlsMediaPlaylist mediaPlaylist, long sequenceNumber, int partIndex) {

        List<HlsMediaPlaylist.Part> parts;
        parts = mediaPlaylist.parts;

        HlsMediaPlaylist.Segment segment;

        // The relative number must lie in 0..segments.size(); anything else makes segments.get
        // throw.
        int relativeSequenceNumber = (int) (sequenceNumber - mediaPlaylist.startOffsetUs);

        List<HlsMediaPlaylist.Segment> segments;
        final int segmentCount;

        segments = mediaPlaylist.segments;
        segmentCount = segments.size();
        if (relativeSequenceNumber == segmentCount) {
            // Past the last segment: look in the trailing parts.
            int firstPartIndex = partIndex == -1 ? 0 : partIndex;
            // A part index of -1 here is read as the first trailing part.
            if (firstPartIndex < parts.size()) {
                return new SegmentHolder(parts.get(firstPartIndex), sequenceNumber, firstPartIndex);
            }
            return null;
        }

        segment = segments.get(relativeSequenceNumber);
        if (partIndex == -1) {
            return new SegmentHolder(segment, sequenceNumber, -1);
        }

        if (partIndex < segment.parts.size()) {
            return new SegmentHolder(
                    segment.parts.get(partIndex), sequenceNumber, partIndex);
        }

        // Example: sequence 104, startOffsetUs 100, five segments and part 3 of a 3-part segment.
        // There is no segment 5, so the first trailing part is returned with sequence 105 and part
        // 0.
        int nextSequenceNumber = relativeSequenceNumber + 1;
        if (nextSequenceNumber < segments.size()) {
            return new SegmentHolder(
                    segments.get(nextSequenceNumber), sequenceNumber + 1, -1);
        }

        if (!parts.isEmpty()) {
            return new SegmentHolder(parts.get(0), sequenceNumber + 1, 0);
        }
        return null;
    }

    /** A chunk iterator that iterates over segments of a {@link HlsMediaPlaylist}. */
    public static final class PlaylistChunkIterator extends BaseMediaChunkIterator {

        /**
         * Added to each entry's relativeStartTimeUs to place chunk times on the period timeline.
         */
        public final long playlistStartUs;
        public final List<HlsMediaPlaylist.SegmentBase> segments;

        /**
         * Creates an iterator over the given segments.
         *
         * @param playlistStartUs Offset added to each segment's relative start time.
         * @param segments The segments to iterate over.
         */
        public PlaylistChunkIterator(long playlistStartUs, List segments) {
            // The iterator's last valid index is the list's last index; an empty list passes -1.
            super(segments.size() - 1);
            this.playlistStartUs = playlistStartUs;
            this.segments = segments;
        }

        @Override
        public final long getChunkStartTimeUs() {
            long currentIndex = this.currentIndex;
            // An index outside 0..toIndex is reported through IndexChecks.failOutOfBounds before
            // any list access.
            if (currentIndex < 0 || currentIndex > toIndex) {
                IndexChecks.failOutOfBounds();
                return 0;
            }
            return playlistStartUs + segments.get((int) currentIndex).relativeStartTimeUs;
        }

        @Override
        public final long getChunkEndTimeUs() {
            long currentIndex = this.currentIndex;
            if (currentIndex < 0 || currentIndex > toIndex) {
                IndexChecks.failOutOfBounds();
                return 0;
            }
            // Example: playlistStartUs 10000000 with relative start 4000000 and duration 2000000
            // gives start 14000000 and end 16000000.
            HlsMediaPlaylist.SegmentBase segmentBase = segments.get((int) currentIndex);
            long startOfSegmentInPlaylistUs = playlistStartUs + segmentBase.relativeStartTimeUs;
            return startOfSegmentInPlaylistUs + segmentBase.durationUs;
        }

    }

    /**
     * Track selection that holds one fixed variant and moves only when that variant becomes
     * excluded.
     */
    public static final class InitialTrackSelection extends BaseTrackSelection {

        /**
         * Position inside this selection, not in the track group; set by HlsChunkSource's
         * constructor and replaced in updateSelectedTrack.
         */
        public int selectedIndex;

        public InitialTrackSelection(TrackGroup trackGroup, int[] tracks) {
            super(trackGroup, tracks);
        }

        @Override
        public final void updateSelectedTrack(
                long playbackPositionUs,
                long bufferedDurationUs,
                long availableDurationUs,
                List<? extends TimedRequest> queue,
                MediaChunkIterator[] mediaChunkIterators) {
            long nowMs = SystemClock.elapsedRealtime();
            // A current track that isn't excluded is kept, whatever the buffer and queue state.
            if (!isExcluded(selectedIndex, nowMs)) {
                return;
            }
            // Fall back to the last track that isn't excluded.
            for (int i = length - 1; i >= 0; i--) {
                // With BaseTrackSelection's decreasing-bandwidth order, scanning from the end
                // picks the lowest-bandwidth track still allowed.
                if (!isExcluded(i, nowMs)) {
                    selectedIndex = i;
                    return;
                }
            }
            // With every track excluded at the same instant there is no choice, which is reported
            // as an illegal state.
            StateGuard.throwIllegalState();
        }

        @Override
        public final int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public final int getSelectionReason() {
            return 0;
        }

        @Override
        public final Object getSelectionData() {
            return null;
        }

    }

    /**
     * DataChunk that createKeyChunk builds for key loads and fills with a data array.
     */
    public static final class HlsMediaChunk extends DataChunk {

        public byte[] encryptionKey;

        public HlsMediaChunk(
                DataSource dataSource,
                DataSpec dataSpec,
                int trackType,
                Format trackFormat,
                int trackSelectionReason,
                Object trackSelectionData,
                long startTimeUs,
                long endTimeUs) {
            super(
                    dataSource,
                    dataSpec,
                    trackType,
                    trackFormat,
                    trackSelectionReason,
                    trackSelectionData,
                    startTimeUs,
                    endTimeUs);
        }
    }

    /**
     * Returns null when keyUri is null or its bytes are already cached. Otherwise it builds a
     * chunk that loads the key through keyDataSource, tagged with
     * playlistFormats[selectedTrackIndex] and the current selection's reason and data.
     */
    public final HlsMediaChunk createKeyChunk(
            Uri keyUri, int selectedTrackIndex, boolean isPrimarySource) {
        if (keyUri == null) {
            return null;
        }
        // A cached key is moved to the most recent position and no chunk is needed.
        ToolbarPool keyCache = this.keyCache;
        byte[] keyBytes = ((KeyByteMap) keyCache.map).remove(keyUri);
        if (keyBytes != null) {
            ((KeyByteMap) keyCache.map).put(keyUri, keyBytes);
            return null;
        }
        // The key is requested from position 0 with no request body and no extra headers.
        DataSpec dataSpec =
                new DataSpec(
                        keyUri,
                        1,
                        null,
                        Collections.emptyMap(),
                        0L,
                        -1L,
                        null,
                        1);

        int trackSelectionReason = trackSelection.getSelectionReason();
        Object trackSelectionData = trackSelection.getSelectionData();
        Format playlistFormat = playlistFormats[selectedTrackIndex];

        byte[] keyData = encryptionKeyBytes;

        // The key chunk gets the -9223372036854775807 sentinel as both start and end time.
        HlsMediaChunk mediaChunk =
                new HlsMediaChunk(
                        keyDataSource,
                        dataSpec,
                        3,
                        playlistFormat,
                        trackSelectionReason,
                        trackSelectionData,
                        -9223372036854775807L,
                        -9223372036854775807L);

        mediaChunk.data = keyData == null ? androidx.media3.common.util.Util.EMPTY_BYTE_ARRAY : keyData;
        return mediaChunk;

    }

    public static final class SegmentHolder {

        public final HlsMediaPlaylist.SegmentBase segment;
        public final long startTimeUs;
        public final int partIndex;
        public final boolean isIndependent;

        /**
         * Creates a holder for the given segment.
         *
         * @param segment The segment.
         * @param startTimeUs The media sequence number of the segment.
         * @param partIndex The part index, or -1 for a whole segment.
         */
        public SegmentHolder(HlsMediaPlaylist.SegmentBase segment, long startTimeUs, int partIndex) {
            this.segment = segment;
            this.startTimeUs = startTimeUs;
            this.partIndex = partIndex;
            this.isIndependent = segment instanceof HlsMediaPlaylist.Part && ((HlsMediaPlaylist.Part) segment).isPreload;
        }

    }

}
