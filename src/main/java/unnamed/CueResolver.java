/*
 * Contract for storing timed subtitle cues and querying them: add cues, look up which show at a
 * time, find the neighbouring change times, drop old cues, or clear all. Times are in
 * microseconds.
 */
package unnamed;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.CuesWithTiming;

import com.google.common.collect.ImmutableList;

/** Keeps cues with their timing and answers which cues show at a given time. */
public interface CueResolver {
    boolean addCue(CuesWithTiming cue, long timeUs);

    ImmutableList<Cue> getCuesAtTime(long timeUs);

    long getPreviousCueChangeTime(long timeUs);

    void clear();

    long getNextCueChangeTime(long timeUs);

    void discardCuesBefore(long timeUs);
}
