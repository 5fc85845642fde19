/*
 * Combines three small callbacks. apply rebuilds a single timeline window from a Bundle, b passes
 * 26 and a fresh SessionCommandEvent to f on the session's i_2, and invoke only null-checks an
 * analytics listener. throwIllegalArgument always throws, so a call to it never returns.
 */
package unnamed;

import android.os.Bundle;

public final class SessionBundleParser implements androidx.media3.common.util.ListenerSet.Event, androidx.media3.session.o.a, LogTarget {
    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    @Override
    public Object apply(Object obj) {
        // Every field is optional. Missing times and the duration fall back to the unset marker,
        // flags to false, and indices and positions to 0. The media item falls back to
        // MediaEntry.EMPTY and the live configuration to null.
        Bundle bundle = (Bundle) obj;
        Bundle mediaItemBundle = bundle.getBundle(MediaTimeline.Window.FIELD_MEDIA_ITEM);
        MediaEntry mediaItem = mediaItemBundle != null ? MediaEntry.fromBundle(mediaItemBundle) : MediaEntry.EMPTY;
        // -9223372036854775807L marks an unset time
        long presentationStartTimeMs = bundle.getLong(MediaTimeline.Window.FIELD_PRESENTATION_START_TIME_MS, -9223372036854775807L);
        long windowStartTimeMs = bundle.getLong(MediaTimeline.Window.FIELD_WINDOW_START_TIME_MS, -9223372036854775807L);
        long elapsedRealtimeEpochOffsetMs = bundle.getLong(MediaTimeline.Window.FIELD_ELAPSED_REALTIME_EPOCH_OFFSET_MS, -9223372036854775807L);
        boolean isSeekable = bundle.getBoolean(MediaTimeline.Window.FIELD_IS_SEEKABLE, false);
        boolean isDynamic = bundle.getBoolean(MediaTimeline.Window.FIELD_IS_DYNAMIC, false);
        Bundle liveConfigBundle = bundle.getBundle(MediaTimeline.Window.FIELD_LIVE_CONFIGURATION);
        MediaEntry.LiveConfig liveConfig = liveConfigBundle != null ? MediaEntry.LiveConfig.fromBundle(liveConfigBundle) : null;
        boolean isPlaceholder = bundle.getBoolean(MediaTimeline.Window.FIELD_IS_PLACEHOLDER, false);
        long defaultPositionUs = bundle.getLong(MediaTimeline.Window.FIELD_DEFAULT_POSITION_US, 0L);
        long durationUs = bundle.getLong(MediaTimeline.Window.FIELD_DURATION_US, -9223372036854775807L);
        // Both period indices default to 0, so a bundle lacking them gives a window that covers
        // only period 0.
        int firstPeriodIndex = bundle.getInt(MediaTimeline.Window.FIELD_FIRST_PERIOD_INDEX, 0);
        int lastPeriodIndex = bundle.getInt(MediaTimeline.Window.FIELD_LAST_PERIOD_INDEX, 0);
        long positionInFirstPeriodUs = bundle.getLong(MediaTimeline.Window.FIELD_POSITION_IN_FIRST_PERIOD_US, 0L);
        MediaTimeline.Window window = new MediaTimeline.Window();
        // The window always gets SINGLE_WINDOW_UID and a null manifest, since neither is read from
        // the bundle.
        window.set(MediaTimeline.Window.SINGLE_WINDOW_UID, mediaItem, null, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfig, defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);
        // set takes no placeholder argument, so the flag is assigned afterwards.
        window.isPlaceholder = isPlaceholder;
        return window;
    }

    @Override
    public void b(androidx.media3.session.m mediaSessionImpl) {
        mediaSessionImpl.i_2.f(26, new SessionCommandEvent());
    }

    @Override
    public void invoke(Object listener) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).getClass();
    }
}
