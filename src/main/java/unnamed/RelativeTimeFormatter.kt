package unnamed

import android.content.Context
import android.text.format.DateUtils
import flipboard.core.R

/**
 * Format given seconds to short relative time format
 * in minutes, hours or days
 */
fun getShortRelativeTime(context: Context, seconds: Long): String {
  // Future timestamps clamp to zero elapsed, so they read as the smallest unit.
  val elapsed = elapsedMillis(seconds)

  return when {
    elapsed < HOUR -> {
      // Integer division truncates: 119 seconds elapsed gives 1 minute.
      val min = elapsed / MINUTE
      context.getString(R.string.n_m_format, min)
    }
    elapsed < DAY -> {
      val hour = elapsed / HOUR
      context.getString(R.string.n_h_format, hour)
    }
    else -> {
      val day = elapsed / DAY
      context.getString(R.string.n_d_format, day)
    }
  }
}

/**
 * Format given seconds to a relative time format
 * ex. just now, 1 minute ago, 3 hours ago, yesterday, 3 days ago, and as a date after 7 days
 */
fun getRelativeTime(context: Context, seconds: Long): String {
  // Strictly more than seven days shows a date; exactly seven days still reads as a day count.
  if (elapsedMillis(seconds) > WEEK) // articles after 7 days, display the date
    return DateUtils.formatDateTime(context, seconds * 1000, DateUtils.FORMAT_SHOW_DATE)

  val elapsed = elapsedMillis(seconds)
  return when {

    elapsed < MINUTE -> context.getString(R.string.just_now)

    // Covers 60 to 119 seconds, so the plural format starts at 2 minutes.
    elapsed < MINUTE * 2 -> context.getString(R.string._1_minute_ago)

    elapsed < HOUR -> {
      val min = elapsed / MINUTE
      context.getString(R.string.n_minutes_ago_format, min)
    }

    elapsed < HOUR * 2 -> context.getString(R.string._1_hour_ago)

    elapsed < DAY -> {
      val hour = elapsed / HOUR
      context.getString(R.string.n_hours_ago_format, hour)
    }

    // 24 to 47 hours read as yesterday; 48 hours gives "2 days ago".
    elapsed < DAY * 2 -> context.getString(R.string.yesterday)

    else -> {
      val day = elapsed / DAY
      context.getString(R.string.n_days_ago_format, day)
    }
  }
}

private const val MINUTE = 60 * 1000L
private const val HOUR = 60 * MINUTE
private const val DAY = 24 * HOUR
private const val WEEK = 7 * DAY

/**
 * Takes epoch seconds and returns non-negative milliseconds since then.
 */
fun elapsedMillis(seconds: Long): Long {
  return (System.currentTimeMillis() - seconds * 1000).coerceAtLeast(0)
}
