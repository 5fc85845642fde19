/*
 * Closed set of timer events: an Empty singleton plus scheduled, cancelled and completed cases,
 * each carrying its own delay or duration values.
 */
package unnamed

public sealed class TimerEvent2 {
    public object Empty : TimerEvent2()

    public class Scheduled(
        public val delayMillis: Long,
        public val repeat: Boolean
    ) : TimerEvent2()

    public class Cancelled(
        public val delayMillis: Long
    ) : TimerEvent2()

    public class Completed(
        public val durationNanos: Long,
        public val isLooping: Boolean
    ) : TimerEvent2()
}
