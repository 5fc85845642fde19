package unnamed;

import android.os.SystemClock;

public final class TrackStatsCalculator {
    /**
     * Counts the tracks excluded at the current moment, measured against the elapsed-realtime
     * clock that the exclusion check takes as its time.
     */
    public static LoadErrorPolicy.FallbackCounts countUnavailableTracks(TrackChoice labels) {
        long nowMs = SystemClock.elapsedRealtime();
        int length = labels.length();
        int unavailableCount = 0;
        for (int i = 0; i < length; i++) {
            if (labels.isExcluded(i, nowMs)) {
                unavailableCount++;
            }
        }
        return new LoadErrorPolicy.FallbackCounts(length, unavailableCount);
    }
}
