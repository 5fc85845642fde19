/*
 * Holds an offset whose sign, hours, minutes and seconds may each be unknown, and converts it to a
 * ZoneOffset wrapper when the known parts form a valid offset. All four values are mutable through
 * fields and setters; copy builds a new instance with the same values, and equality compares all
 * four.
 */
package unnamed

import java.time.DateTimeException
import java.time.ZoneOffset
import java.util.Objects

class SignedOffset : Duration, Copyable {
    @JvmField
    var negative: Boolean?
    @JvmField
    var hours: Int?
    @JvmField
    var minutes: Int?
    @JvmField
    var seconds: Int?

    constructor() : this(null, null, null, null)

    constructor(negative: Boolean?, hours: Int?, minutes: Int?, seconds: Int?) {
        this.negative = negative
        this.hours = hours
        this.minutes = minutes
        this.seconds = seconds
    }

    public override fun copy(): SignedOffset = SignedOffset(negative, hours, minutes, seconds)

    public override fun getMinutes(): Int? = minutes

    public override fun getSeconds(): Int? = seconds

    public override fun getHours(): Int? = hours

    public override fun isNegative(): Boolean? = negative

    public override fun setNegative(negative: Boolean?): Unit {
        this.negative = negative
    }

    public override fun setSeconds(seconds: Int?): Unit {
        this.seconds = seconds
    }

    public override fun setMinutes(minutes: Int?): Unit {
        this.minutes = minutes
    }

    public override fun setHours(hours: Int?): Unit {
        this.hours = hours
    }

    fun toZoneOffset(): ZoneOffsetWrapper? {
        // An unknown sign counts as positive; the sign multiplies each present part.
        val sign = if (negative == true) -1 else 1
        val h = hours?.times(sign)
        val m = minutes?.times(sign)
        val s = seconds?.times(sign)
        try {
            return when {
                // With hours known, missing minutes and seconds count as 0, e.g. negative 5:30
                // gives ofHoursMinutesSeconds(-5, -30, 0), which is -05:30.
                h != null -> ZoneOffsetWrapper(Objects.requireNonNull(ZoneOffset.ofHoursMinutesSeconds(h, m
                    ?: 0, s ?: 0)))
                // Without hours, minutes are split into hours and remaining minutes, e.g. 90 gives
                // 1 and 30 and -90 gives -1 and -30; with neither, only seconds are used, and all
                // unknown gives offset zero.
                m != null -> ZoneOffsetWrapper(Objects.requireNonNull(ZoneOffset.ofHoursMinutesSeconds(m / 60, m % 60, s
                    ?: 0)))
                else -> ZoneOffsetWrapper(Objects.requireNonNull(ZoneOffset.ofTotalSeconds(s ?: 0)))
            }
        } catch (e: DateTimeException) {
            // Out-of-range parts, such as hours beyond 18, are logged and yield null.
            e.logError()
        }

        return null
    }

    override fun equals(other: Any?): Boolean {
        return other is SignedOffset && negative == other.negative && hours == other.hours && minutes == other.minutes && seconds == other.seconds
    }

    override fun hashCode(): Int {
        return (negative?.hashCode() ?: 0) + (hours?.hashCode() ?: 0) + (minutes?.hashCode() ?: 0) + (seconds?.hashCode() ?: 0)
    }

    /**
     * An unknown sign prints as a space and unknown parts as "??", e.g. "-5:30:??".
     */
    override fun toString(): String {
        return StringBuilder()
                .append(negative?.let { if (it) "-" else "+" } ?: " ").append(hours ?: "??").append(':').append(minutes
                        ?: "??").append(':').append(seconds ?: "??").toString()
    }
}
