/*
 * Stores a duration in one Long. The low bit selects the unit, 0 for nanoseconds and 1 for
 * milliseconds, and the remaining bits, read with shr 1, hold the signed amount. The companion
 * compares, adds, negates, converts and formats these raw values. It keeps nanosecond form while
 * the amount fits within MAX_NANOS and switches to millisecond form beyond it. Plus and minus
 * MAX_MILLIS milliseconds serve as the infinite values. compareTo and toString delegate to these
 * raw helpers.
 */
package unnamed

import kotlin.time.DurationUnit

@JvmInline
public value class Duration2 @PublishedApi internal constructor(@PublishedApi internal val rawValue: Long) : Comparable<Duration2> {
    override operator fun compareTo(other: Duration2): Int = compareRaw(this.rawValue, other.rawValue)

    public override fun toString(): String = Duration2.toString(rawValue)

    public companion object {
        private const val NANOS_IN_MILLIS = 1_000_000L
        private const val MAX_NANOS = 4_611_686_018_426_999_999L
        private const val MAX_MILLIS = 4_611_686_018_427_387_903L
        // Equals MAX_NANOS divided by NANOS_IN_MILLIS, rounded down, so millisecond sums within it
        // convert to nanoseconds without leaving the nanosecond range.
        private const val MAX_NANOS_IN_MILLIS = 4_611_686_018_426L

        internal val INFINITE: Long = DurationKt.durationOfMillis(MAX_MILLIS)
        internal val NEG_INFINITE: Long = DurationKt.durationOfMillis(-MAX_MILLIS)

        // addValues reports this value when infinities of opposite sign are summed.
        private const val UNDEFINED = 9223372036854759646L

        private fun isInfiniteRaw(rawValue: Long): Boolean = rawValue == INFINITE || rawValue == NEG_INFINITE

        // In millisecond form the millis modulo 1000 are scaled to nanos: 1234 ms gives 234 times
        // 1_000_000, which is 234_000_000.
        private fun nanosecondsComponent(rawValue: Long): Int =
            if (isInfiniteRaw(rawValue)) 0 else if (rawValue and 1L == 1L) (rawValue shr 1).rem(1_000).times(1_000_000).toInt() else (rawValue shr 1).rem(1_000_000_000).toInt()

        private fun inWholeMilliseconds(rawValue: Long): Long =
            if (rawValue and 1L == 1L && !isInfiniteRaw(rawValue)) rawValue shr 1 else rawValue.convertTo(DurationUnit.MILLISECONDS)

        // Plain comparison is correct when signs differ or both values share a unit. Otherwise the
        // millisecond-form value is ranked as larger in magnitude, and the sign of a flips the
        // result.
        private fun compareRaw(a: Long, b: Long): Int {
            val xor = a xor b
            if (xor < 0 || (xor and 1L) == 0L) return a.compareTo(b)
            val ia = (a and 1L).toInt() - (b and 1L).toInt()
            return if (a < 0) -ia else ia
        }

        internal fun addRaw(x: Long, y: Long): Long {
            val xn = x and 1L
            val yn = y and 1L
            if (xn == yn) {
                if (xn == 1L) {
                    val result = DurationKt.addValues(x shr 1, y shr 1)
                    // Opposite infinities log a message and yield zero.
                    if (result == UNDEFINED) {
                        log("Summing infinite durations of different signs yields an undefined result.")
                        return 0L
                    }
                    return when {
                        // Exact infinities stay infinite, results small enough return to
                        // nanosecond form, and anything else is clamped to the infinite bounds.
                        result == MAX_MILLIS || result == -MAX_MILLIS -> DurationKt.durationOfMillis(result)
                        result >= -MAX_NANOS_IN_MILLIS && result <= MAX_NANOS_IN_MILLIS -> (result * NANOS_IN_MILLIS) shl 1
                        else -> DurationKt.durationOfMillis(result.coerceIn(-MAX_MILLIS, MAX_MILLIS))
                    }
                } else {
                    // The sum of two nanosecond values is computed in full. If it leaves the
                    // nanosecond range, integer division drops the sub-millisecond part.
                    val sum = (x shr 1) + (y shr 1)
                    if (sum >= -MAX_NANOS && sum <= MAX_NANOS) return sum shl 1
                    return DurationKt.durationOfMillis(sum / NANOS_IN_MILLIS)
                }
            } else {
                // The millisecond operand is always passed first to plusRawNanos.
                return if (xn == 1L) {
                    plusRawNanos(x shr 1, y shr 1)
                } else {
                    plusRawNanos(y shr 1, x shr 1)
                }
            }
        }

        // x is in millis and y in nanos. y is split into whole millis and a remainder: 5 ms plus
        // 2_500_000 ns gives milliSum 7 and a result of 7_500_000 ns.
        private fun plusRawNanos(x: Long, y: Long): Long {
            val mod2 = y / NANOS_IN_MILLIS
            val milliSum = DurationKt.addValues(x, mod2)
            if (milliSum >= -MAX_NANOS_IN_MILLIS && milliSum <= MAX_NANOS_IN_MILLIS) {
                return (milliSum * NANOS_IN_MILLIS + (y - mod2 * NANOS_IN_MILLIS)) shl 1
            } else {
                return DurationKt.durationOfMillis(milliSum)
            }
        }

        // Negates the amount while keeping the unit bit.
        private fun negateRaw(value: Long): Long = -(value shr 1) shl 1 or (value and 1L)

        @Suppress("NOTHING_TO_INLINE")
        private inline fun Long.convertTo(unit: DurationUnit): Long = when {
            this == INFINITE -> Long.MAX_VALUE
            this == NEG_INFINITE -> Long.MIN_VALUE
            else -> (this shr 1).convertDurationUnit(if ((this and 1) == 0L) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS, unit)
        }

        // Builds text such as "1d 0h 0m 30s". Zero units between present ones are filled in, while
        // a lone sub-second value uses ms, us or ns, for example 1_500_000 ns as "1.5ms".
        private fun toString(rawValue: Long): String {
            if (rawValue == 0L) return "0s"
            if (rawValue == INFINITE) return "Infinity"
            if (rawValue == NEG_INFINITE) return "-Infinity"

            val isNegative = rawValue < 0

            // Formatting works on the magnitude; the sign is added separately below.
            val absRawValue = if (isNegative) negateRaw(rawValue) else rawValue
            val days = absRawValue.convertTo(DurationUnit.DAYS)
            val hours = if (isInfiniteRaw(absRawValue)) 0 else absRawValue.convertTo(DurationUnit.HOURS).rem(24).toInt()
            val minutes = if (isInfiniteRaw(absRawValue)) 0 else absRawValue.convertTo(DurationUnit.MINUTES).rem(60).toInt()
            val seconds = if (isInfiniteRaw(absRawValue)) 0 else absRawValue.convertTo(DurationUnit.SECONDS).rem(60).toInt()
            val nanoseconds = nanosecondsComponent(absRawValue)

            val hasDays = days != 0L
            val hasHours = hours != 0
            val hasMinutes = minutes != 0
            val hasSeconds = seconds != 0 || nanoseconds != 0

            val sb = StringBuilder()
            if (isNegative) sb.append('-')

            var components = 0
            if (hasDays) {
                sb.append(days)
                sb.append('d')
                components++
            }
            if (hasHours || hasDays && (hasMinutes || hasSeconds)) {
                if (components++ > 0) sb.append(' ')
                sb.append(hours)
                sb.append('h')
            }
            if (hasMinutes || hasSeconds && (hasHours || hasDays)) {
                if (components++ > 0) sb.append(' ')
                sb.append(minutes)
                sb.append('m')
            }
            if (hasSeconds) {
                if (components++ > 0) sb.append(' ')
                when {
                    seconds != 0 || hasDays || hasHours || hasMinutes -> sb.appendFraction(seconds, nanoseconds, 9, "s")
                    nanoseconds >= 1_000_000 -> sb.appendFraction(nanoseconds / 1_000_000, nanoseconds % 1_000_000, 6, "ms")
                    nanoseconds >= 1_000 -> sb.appendFraction(nanoseconds / 1_000, nanoseconds % 1_000, 3, "us")
                    else -> sb.append(nanoseconds).append("ns")
                }
            }
            // A negative value with several components is wrapped, as in "-(1h 30m)".
            if (isNegative && components > 1) {
                sb.insert(1, '(').append(')')
            }
            return sb.toString()
        }

        // The fraction is zero-padded to fractionalSize and trailing zeros are dropped. With under
        // three significant digits it is cut exactly, so 500_000_000 of 9 gives ".5". Otherwise it
        // is cut to whole groups of three, so 1_234_000 gives ".001234".
        private fun StringBuilder.appendFraction(integer: Int, fractional: Int, fractionalSize: Int, unit: String, isoZeroes: Boolean = false) {
            append(integer)
            if (fractional != 0) {
                append('.')
                var fracString: String = fractional.toString().padStart(fractionalSize, '0')
                val nonZeroDigits = fracString.indexOfLast { it != '0' } + 1
                if (!isoZeroes && nonZeroDigits < 3) {
                    append(fracString, 0, nonZeroDigits)
                } else {
                    // Otherwise keep whole groups of three digits
                    val letterGroupsCount = (nonZeroDigits + 2) / 3
                    append(fracString, 0, 3 * letterGroupsCount)
                }
            }
            append(unit)
        }
    }
}
