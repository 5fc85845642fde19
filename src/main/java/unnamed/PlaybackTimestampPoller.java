/*
 * Tracks timestamp polling for one AudioTrack. It holds the track's sample rate, a listener and a
 * TimestampHelper with a reusable AudioTimestamp. setState moves among states 0–4, and each state
 * sets the wait between polls. Construction enters state 0, which resets the frame bookkeeping and
 * records the reset time.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

/**
 * Holds the polling state for audio track timestamps and the interval between polls.
 */
public final class PlaybackTimestampPoller {
  public int state;
  public long lastResetTimeUs;
  public long pollIntervalUs;
  public final TimestampHelper timestamps;
  public final int sampleRate;
  public final AudioTrackOutput.Listener listener;
  public long lastPositionUs;
  public long baseFrames;
  public long lastFramePosition;

  public PlaybackTimestampPoller(final AudioTrack audioTrack, final AudioTrackOutput.Listener listener) {
    this.timestamps = new TimestampHelper(audioTrack);
    this.sampleRate = audioTrack.getSampleRate();
    this.listener = listener;
    // Entering state 0 here fills in the position fields and the reset time before any poll.
    this.setState(0);
  }

  public final void setState(int state) {
    this.state = state;

    switch (state) {
      // States 1–4 change only the poll interval: 10 ms for 1, 10 s for 2 and 3, and 500 ms for 4.
      // All other fields keep their values.
      case 4:
        pollIntervalUs = 500000L;
        return;
      case 3:
        pollIntervalUs = 10000000L;
        return;
      case 2:
        pollIntervalUs = 10000000L;
        return;
      case 1:
        pollIntervalUs = 10000;
        return;
      case 0:
        // State 0 clears the base frame count, marks the last frame position as -1, sets the last
        // position to its fixed start value and records the reset time in microseconds from
        // nanoTime.
        baseFrames = 0L;
        lastFramePosition = -1L;
        lastPositionUs = -9223372036854775807L;
        lastResetTimeUs = System.nanoTime() / 1000L;
        pollIntervalUs = 10000L;
        break;
      default:
        // Only states 0 to 4 are accepted.
        StateGuard.fail();
    }
  }

  /**
   * Holds an {@link AudioTrack} and its last queried timestamp.
   */
  public static final class TimestampHelper {
    
    public final AudioTrack audioTrack;

    public boolean hasTimestamp;
    public long lastSampleTimeUs;
    public long lastFramePosition;
    public long lastRealtimeNs;
    public long previousFramePosition;
    
    public final AudioTimestamp audioTimestamp;

    public TimestampHelper(AudioTrack audioTrack) {
      this.audioTrack = audioTrack;
      // The AudioTimestamp is allocated once with the helper and kept for its lifetime.
      this.audioTimestamp =  new AudioTimestamp();

    }


  }
}
