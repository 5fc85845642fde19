/*
 * Four inner monitors each take a snapshot of the player on update() and report a PlayerException
 * through callback once the same snapshot has held for at least their threshold, timed with
 * clock.elapsedRealtime(). They share one player, clock, scratch Timeline.Period and
 * MessageHandler, and each owns one message code: 1 BufferingMonitor, 2 PlayingMonitor, 3
 * EndOfMediaMonitor, 4 ReadyStateMonitor. A monitor becomes active and records a snapshot and
 * timestamp when its condition first holds or its snapshot changes. The constructor creates the
 * handler and the monitors, and registers a PlayerListener last.
 */
package unnamed;

import androidx.media3.exoplayer.d;

import java.util.Objects;

/**
 * Watches the player for states that stop making progress and reports them
 * to the player as timeout errors once a threshold has passed.
 */
public final class PlaybackMonitor {
    public final Callback callback;
    public final d player;
    public final PlaybackClock clock;
    /**
     * Scratch Period shared by every monitor as the out-parameter of getPeriodByUid; its fields
     * are read right after each fill.
     */
    public final androidx.media3.common.Timeline.Period periodHolder;
    /**
     * One handler serves all monitors; removeMessages takes the monitor's own code, so one monitor
     * never clears another's message.
     */
    public final MessageHandler reporter;

    public final class BufferingMonitor {
        /**
         * Compared against differences of clock.elapsedRealtime(), so it is in that clock's units.
         */
        public final int threshold;
        public boolean active;
        /**
         * Time the current unchanged snapshot was first seen; it does not move while the snapshot
         * stays equal.
         */
        public long lastTimestamp;
        /**
         * lastUid through lastBufferedPosition form the snapshot, and a change in any one of them
         * restarts the wait.
         */
        public Object lastUid;
        public int lastWindowIndex;
        public int lastPeriodIndex;
        public long lastPosition;
        public long lastBufferedPosition;

        public BufferingMonitor(int threshold) {
            this.threshold = threshold;
        }

        public final void update() {
            MessageHandler messageHandler = PlaybackMonitor.this.reporter;
            d player = PlaybackMonitor.this.player;
            // Tracking needs player.d() == 2, player.H() true and player.A() == 0; any other
            // combination ends it.
            if (player.d() != 2 || !player.H() || player.A() != 0) {
                // Message 1 is removed only if a wait was running, but active is cleared either
                // way.
                if (this.active) {
                    messageHandler.removeMessages(1);
                }
                this.active = false;
            } else {
                androidx.media3.common.Timeline timeline = player.B();
                // An empty timeline gives a null uid, which skips the offset adjustment below and
                // still compares equal to a stored null.
                Object lastUid = timeline.isEmpty() ? null
                    : timeline.getUidOfPeriod(player.L());
                int lastWindowIndex = player.y();
                int lastPeriodIndex = player.P();
                long position = player.z0();
                // Clamped at zero: with z0() = 12000 and a current position of 10000 this is 2000,
                // and k() = 5000 then gives max2 = 3000; a negative gap, or k() below max1, yields
                // 0.
                long max1 = Math.max(0L, position - player.getCurrentPosition());
                long max2 = Math.max(0L, player.k() - max1);
                // With a known period but a window index of -1, the period's offset in its window
                // is subtracted, e.g. positionInWindowUs 2000000 removes 2000.
                if (lastUid != null && lastWindowIndex == -1) {
                    position -= androidx.media3.common.util.Util.usToMs(timeline.getPeriodByUid(lastUid, periodHolder).positionInWindowUs);
                }
                long timestamp = clock.elapsedRealtime();

                // The wait continues only if uid, both indices, position and max2 all match the
                // stored snapshot; otherwise a new snapshot starts.
                if (active && Objects.equals(
                    lastUid, this.lastUid) && lastWindowIndex == this.lastWindowIndex && lastPeriodIndex == this.lastPeriodIndex && (position == lastPosition && max2 == lastBufferedPosition)) {
                    // With threshold 5000 and the snapshot first seen at 1000, an update at 5999
                    // keeps waiting and one at 6000 reports; lastTimestamp is not reset, so every
                    // later unchanged update reports again.
                    if (timestamp - lastTimestamp >= threshold) {
                        // Unchanged for the whole threshold: fail playback with a timeout error.
                        ((d.b) callback).this$0.V0(new PlayerException(2, new PlaybackMessage(1, threshold), 1003));
                    }
                } else {
                    // A new or changed snapshot restarts the wait from now.
                    active = true;
                    lastTimestamp = timestamp;
                    this.lastUid = lastUid;
                    this.lastWindowIndex = lastWindowIndex;
                    this.lastPeriodIndex = lastPeriodIndex;
                    this.lastPosition = position;
                    lastBufferedPosition = max2;

                    // Any message 1 left from the previous snapshot is removed.
                    messageHandler.removeMessages(1);
                    messageHandler.hasMessages(1, threshold);
                }
            }
        }
    }

    public final class PlayingMonitor {
        public final int threshold;
        public boolean active;
        public long lastTimestamp;
        public Object lastUid;
        public int lastWindowIndex;
        public int lastPeriodIndex;
        public long lastPosition;

        public PlayingMonitor(int threshold) {
            this.threshold = threshold;
        }

        public final void update() {
            MessageHandler messageHandler = PlaybackMonitor.this.reporter;
            d player = PlaybackMonitor.this.player;
            // Tracking runs only while player.isPlaying() is true; once it is false, message 2 is
            // removed if a wait was running.
            if (!player.isPlaying()) {
                if (this.active) {
                    messageHandler.removeMessages(2);
                }
                this.active = false;
            } else {
                androidx.media3.common.Timeline timeline = player.B();
                Object lastUid = timeline.isEmpty() ? null
                    : timeline.getUidOfPeriod(player.L());
                int lastWindowIndex = player.y();
                int lastPeriodIndex = player.P();
                // Unlike the buffering snapshot, this one uses only the current position, with no
                // z0() or k() terms.
                long position = player.getCurrentPosition();
                if (lastUid != null && lastWindowIndex == -1) {
                    position -= androidx.media3.common.util.Util.usToMs(timeline.getPeriodByUid(lastUid, periodHolder).positionInWindowUs);
                }
                long timestamp = clock.elapsedRealtime();

                // A moving position fails this check and restarts the wait on every update, so
                // only a stalled position can reach the threshold.
                if (active && Objects.equals(
                    lastUid, this.lastUid) && lastWindowIndex == this.lastWindowIndex && lastPeriodIndex == this.lastPeriodIndex && position == lastPosition) {
                    // Reports PlaybackMessage(2, threshold) with code 1003, and keeps reporting on
                    // each later unchanged update.
                    if (timestamp - lastTimestamp >= threshold) {
                        ((d.b) callback).this$0.V0(new PlayerException(2, new PlaybackMessage(2, threshold), 1003));
                    }
                } else {
                    active = true;
                    lastTimestamp = timestamp;
                    this.lastUid = lastUid;
                    this.lastWindowIndex = lastWindowIndex;
                    this.lastPeriodIndex = lastPeriodIndex;
                    lastPosition = position;

                    messageHandler.removeMessages(2);
                    messageHandler.hasMessages(2, threshold);
                }
            }
        }
    }

    public final class EndOfMediaMonitor {
        public final int threshold;
        public boolean active;
        public long lastTimestamp;
        public Object lastUid;
        public int lastWindowIndex;
        public int lastPeriodIndex;

        public EndOfMediaMonitor(int threshold) {
            this.threshold = threshold;
        }

        /**
         * Unlike the other monitors, the snapshot is taken before any player state is checked, and
         * the position is not part of it.
         */
        public final void update() {
            androidx.media3.common.Timeline.Period period = periodHolder;
            MessageHandler messageHandler = reporter;
            d player = PlaybackMonitor.this.player;
            androidx.media3.common.Timeline timeline = player.B();
            Object lastUid = timeline.isEmpty() ? null
                : timeline.getUidOfPeriod(player.L());
            int lastWindowIndex = player.y();
            int lastPeriodIndex = player.P();
            long currentPosition = player.getCurrentPosition();
            long durationMs;
            // The duration comes from the period when the uid is known and the window index is -1,
            // from player.getDuration() when a window index exists, and is unknown otherwise; e.g.
            // durationUs 30000000 gives 30000.
            if (lastUid != null && lastWindowIndex == -1) {
                timeline.getPeriodByUid(lastUid, period);
                currentPosition -= androidx.media3.common.util.Util.usToMs(period.positionInWindowUs);
                durationMs = androidx.media3.common.util.Util.usToMs(period.durationUs);
            } else if (lastWindowIndex != -1) {
                durationMs = player.getDuration();
            } else {
                // -9223372036854775807L marks an unknown time.
                durationMs = -9223372036854775807L;
            }

            boolean playing = player.isPlaying();
            // Tracking starts only while playing with a known duration and a position that has
            // reached or passed it.
            if (playing && durationMs != -9223372036854775807L && currentPosition >= durationMs) {
                long timestamp = clock.elapsedRealtime();

                // Position is not compared, so the wait survives the position moving further past
                // the end; only a new uid or index restarts it.
                if (!active || !Objects.equals(
                    lastUid, this.lastUid) || lastWindowIndex != this.lastWindowIndex || lastPeriodIndex != this.lastPeriodIndex) {
                    active = true;
                    this.lastTimestamp = timestamp;
                    this.lastUid = lastUid;
                    this.lastWindowIndex = lastWindowIndex;
                    this.lastPeriodIndex = lastPeriodIndex;
                    messageHandler.removeMessages(3);
                    messageHandler.hasMessages(3, threshold);
                } else if (timestamp - lastTimestamp >= threshold) {
                    ((d.b) callback).this$0.V0(new PlayerException(2, new PlaybackMessage(3, threshold), 1003));
                }
            } else {
                // Removed unconditionally here, even when no wait was running.
                messageHandler.removeMessages(3);
                // Example: duration 60000, position 59000 and player.b().a of 2 give ceil(1000 /
                // 2) = 500.
                if (playing && durationMs != -9223372036854775807L) {
                    // Check again once the remaining media time has passed at the current speed.
                    messageHandler.hasMessages(
                        3,
                        (int) Math.ceil(
                            (durationMs - currentPosition) / player.b().a
                        )
                    );
                }
                active = false;
            }
        }
    }

    public final class ReadyStateMonitor {
        public final int threshold;
        public boolean active;
        public long lastTimestamp;
        public int lastState;

        public ReadyStateMonitor(int threshold) {
            this.threshold = threshold;
        }

        public final void update() {
            MessageHandler messageHandler = PlaybackMonitor.this.reporter;
            d player = PlaybackMonitor.this.player;
            // The value of player.A() is the whole snapshot for this monitor.
            int state = player.A();
            // Every other combination tracks, e.g. H() true, d() 2 and A() 3; the wait restarts
            // only when A() changes value.
            if (!player.H() || player.d() == 1 || player.d() == 4 || state == 0 || state == 1) {
                if (this.active) {
                    messageHandler.removeMessages(4);
                }
                this.active = false;
            } else {
                long timestamp = clock.elapsedRealtime();

                // If A() keeps the same value for the whole threshold, the monitor reports
                // PlaybackMessage(4, threshold), and it repeats on each later update.
                if (active && lastState == state) {
                    if (timestamp - lastTimestamp >= threshold) {
                        ((d.b) callback).this$0.V0(new PlayerException(2, new PlaybackMessage(4, threshold), 1003));
                    }
                } else {
                    active = true;
                    lastTimestamp = timestamp;
                    lastState = state;

                    messageHandler.removeMessages(4);
                    messageHandler.hasMessages(4, threshold);
                }
            }
        }
    }

    public final PlayerListener playerListener;

    public interface Callback {
    }

    public PlaybackMonitor(d player, Callback callback,
                           SystemPlaybackClock clock,
                           int bufferingThreshold,
                           int playingThreshold,
                           int endOfMediaThreshold,
                           int readyThreshold) {
        this.player = player;
        this.callback = callback;
        this.clock = clock;

        periodHolder = new androidx.media3.common.Timeline.Period();
        // The handler comes from the clock, built from player.u and a MonitorHandlerCallback bound
        // to this instance.
        MessageHandler messageHandler = clock.createHandler(
            player.u, new MonitorHandlerCallback(this)
        );

        reporter = messageHandler;
        // Each monitor gets its own threshold, in the order buffering, playing, end of media,
        // ready.
        buffering = new BufferingMonitor(bufferingThreshold);
        playing = new PlayingMonitor(playingThreshold);
        endOfMedia = new EndOfMediaMonitor(endOfMediaThreshold);
        ready = new ReadyStateMonitor(readyThreshold);

        playerListener = new PlayerListener(this);
        // Registration comes last, after the handler and all four monitors are assigned.
        player.n.a(playerListener);
    }

    /**
     * Declared after the constructor but assigned inside it, before the listener is registered.
     */
    public final BufferingMonitor buffering;
    public final PlayingMonitor playing;
    public final EndOfMediaMonitor endOfMedia;
    public final ReadyStateMonitor ready;
}
