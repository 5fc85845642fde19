/*
 * Builds load-error fallback options by counting the tracks in a selection that are excluded at a
 * single elapsedRealtime reading. The result reports one location with none excluded, plus the
 * total and excluded track counts: for 4 tracks with 1 excluded, that is (1, 0, 4, 1).
 */
package unnamed;

import android.os.SystemClock;

public final class TrackStatsCalculator {
    public static androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackOptions countUnavailableTracks(androidx.media3.exoplayer.trackselection.ExoTrackSelection labels) {
        long nowMs = SystemClock.elapsedRealtime();
        int length = labels.length();
        int unavailableCount = 0;
        for (int i = 0; i < length; i++) {
            if (labels.isTrackExcluded(i, nowMs)) {
                unavailableCount++;
            }
        }
        return new androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackOptions(1, 0, length, unavailableCount);
    }
}
