/*
 * Both formatters convert the timestamp to milliseconds and subtract it from the current time.
 * They then pick a string resource by the first threshold the elapsed time falls under, dividing
 * by that unit to get the count.
 */
package unnamed

import android.content.Context
import flipboard.core.R

/** Timestamps in seconds since the epoch, told relative to now. */
object RelativeTimeFormatter {
    /**
     * All three durations are in milliseconds, to match elapsed.
     */
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    /** "5m", "3h", "2d". */
    @JvmStatic
    fun formatShortRelativeTime(context: Context, seconds: Long): String {
        // A timestamp in the future makes elapsed negative, so it lands in the first branch.
        val elapsed = System.currentTimeMillis() - seconds * 1000
        return when {
            elapsed < HOUR -> context.getString(R.string.n_m_format, elapsed / MINUTE)
            // Counts truncate: 119 minutes is 7,140,000 ms, which lands here and yields 1.
            elapsed < DAY -> context.getString(R.string.n_h_format, elapsed / HOUR)
            else -> context.getString(R.string.n_d_format, elapsed / DAY)
        }
    }

    /** "Just now", "5 minutes ago", "Yesterday", "3 days ago". */
    @JvmStatic
    fun formatRelativeTime(context: Context, seconds: Long): String {
        val elapsed = System.currentTimeMillis() - seconds * 1000
        return when {
            elapsed < MINUTE -> context.getString(R.string.just_now)
            elapsed < MINUTE * 2 -> context.getString(R.string._1_minute_ago)
            elapsed < HOUR -> context.getString(R.string.n_minutes_ago_format, elapsed / MINUTE)
            elapsed < HOUR * 2 -> context.getString(R.string._1_hour_ago)
            elapsed < DAY -> context.getString(R.string.n_hours_ago_format, elapsed / HOUR)
            // From 24 up to 48 hours reads as yesterday, whatever the calendar day.
            elapsed < DAY * 2 -> context.getString(R.string.yesterday)
            else -> context.getString(R.string.n_days_ago_format, elapsed / DAY)
        }
    }
}
