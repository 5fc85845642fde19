/*
 * Defines the contract for a media source. It covers registering and removing DRM, load-event and
 * source-info listeners, preparing and releasing the source, and creating and releasing media
 * periods. MediaPeriodId is an immutable value key for a period: a uid plus window, ad-group and
 * next-ad indexes and a position. -1 in any of those slots means unset. MediaSourceFactory builds
 * sources from a MediaItem, and its notification hooks default to doing nothing. Default methods
 * make getInitialTimeline, isEventValid, isSingleWindow and onEvent optional, returning null,
 * false and true, or doing nothing.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import android.os.Handler;

public interface MediaSource {

    interface SourceInfoListener {
        void onSourceInfoRefreshed(BaseMediaSource baseMediaSource, Timeline timeline);
    }

    /**
     * periodUid must be non-null, because equals and hashCode call methods on it directly.
     */
    final class MediaPeriodId {
        public final int adGroupIndex;
        public final int nextAdIndex;
        public final Object periodUid;
        public final long positionUs;
        public final int windowIndex;

        /**
         * For example, new MediaPeriodId(uid) sets windowIndex, adGroupIndex, positionUs and
         * nextAdIndex all to -1.
         */
        public MediaPeriodId(Object obj) {
            this(obj, -1L);
        }

        public MediaPeriodId(Object obj, long j) {
            this(obj, -1, -1, j, -1);
        }

        /**
         * The argument order is uid, windowIndex, adGroupIndex, positionUs, nextAdIndex, and the
         * shorter constructors all feed into this one.
         */
        public MediaPeriodId(Object obj, int i, int i2, long j, int i3) {
            this.periodUid = obj;
            this.windowIndex = i;
            this.adGroupIndex = i2;
            this.positionUs = j;
            this.nextAdIndex = i3;
        }

        public MediaPeriodId(Object obj, long j, int i) {
            this(obj, -1, -1, j, i);
        }

        public final MediaPeriodId copyWithPeriodUid(Object obj) {
            // Returns this unchanged when the uid already equals obj, avoiding an allocation.
            // Otherwise every other field is copied to the new id.
            return this.periodUid.equals(obj) ? this : new MediaPeriodId(obj, this.windowIndex, this.adGroupIndex, this.positionUs, this.nextAdIndex);
        }

        public final boolean isAd() {
            // The check rests on windowIndex alone, so ids built through the one-, two- or
            // three-argument constructors always report false.
            return this.windowIndex != -1;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MediaPeriodId)) {
                return false;
            }
            MediaPeriodId mediaPeriodId = (MediaPeriodId) obj;
            // All five fields must match; periodUid is compared with equals, the rest by value.
            return this.periodUid.equals(mediaPeriodId.periodUid) && this.windowIndex == mediaPeriodId.windowIndex && this.adGroupIndex == mediaPeriodId.adGroupIndex && this.positionUs == mediaPeriodId.positionUs && this.nextAdIndex == mediaPeriodId.nextAdIndex;
        }

        @Override
        public final int hashCode() {
            // Uses the usual 31-multiplier hash seeded with 527 (17 times 31). The int cast keeps
            // only positionUs's low 32 bits, so ids that differ only in the high bits share a hash
            // while still being unequal.
            return ((((this.periodUid.hashCode() + 527) * 31 + this.windowIndex) * 31 + this.adGroupIndex) * 31 + (int) this.positionUs) * 31 + this.nextAdIndex;
        }
    }

    interface MediaSourceFactory {
        @Deprecated
        default void onLoadingChanged(boolean z) {
        }

        default void onMetadataChanged(MediaMetadata metadataUpdate) {
        }

        default void onSourceReady() {
        }

        MediaSource createMediaSource(MediaItem mediaItem);
    }

    void addDrmEventListener(Handler handler, FeedEventListener feedEventListener);

    void addEventListener(Handler handler, MediaSourceEventListener mediaSourceEventListener);

    void addSourceInfoListener(SourceInfoListener sourceInfoListener);

    MediaPeriod createPeriod(MediaPeriodId mediaPeriodId, StateHolder2 stateHolder2, long j);

    /**
     * A null result means the source offers no timeline of its own at this point.
     */
    default Timeline getInitialTimeline() {
        return null;
    }

    MediaItem getMediaItem();

    default boolean isEventValid(MediaItem mediaItemMediaItem) {
        return false;
    }

    /**
     * Sources report a single window unless they override this.
     */
    default boolean isSingleWindow() {
        return true;
    }

    void maybeThrowSourceInfoRefreshError();

    default void onEvent(MediaItem mediaItemMediaItem) {
    }

    void prepareSource(SourceInfoListener sourceInfoListener, TransferListener transferListener, PlayerId playerId);

    void releasePeriod(MediaPeriod mediaPeriod);

    void releaseSource(SourceInfoListener sourceInfoListener);

    void removeDrmEventListener(FeedEventListener feedEventListener);

    void removeEventListener(MediaSourceEventListener mediaSourceEventListener);

    void removeSourceInfoListener(SourceInfoListener sourceInfoListener);
}
