/*
 * Groups unrelated static helpers: a consumer that logs a throwable, a fine-level log line for
 * tasks and queues, a write-channel flush check and a duration formatter.
 */
package unnamed

import java.util.logging.Logger

internal object LogFormatter : CheckedConsumer {
    override fun accept(o: Any?) {
        // Any argument that is not a Throwable makes this cast throw ClassCastException.
        val throwable = o as Throwable
        ErrorLog.log(null, throwable)
    }

    @JvmStatic
    fun logLine(logger: Logger, logger_entry: Task, log_entry: TaskQueue, msg: String) {
        val entity = log_entry.name
        // The message is left-aligned and padded to 22 characters, so a line reads queue name,
        // padded message, colon, task name.
        val account = String.format("%-22s", msg)
        val message = logger_entry.name
        logger.fine(entity + " " + account + ": " + message)
    }

    @JvmStatic
    suspend fun awaitUntil(sb: WriteChannel) {
        val cause = sb.closedCause()
        if (cause != null) {
            throw cause
        }
        // Auto-flushing channels skip the size check and are flushed on every call.
        if (
            sb !is AutoFlushWriteChannel ||
            !sb.autoFlush
        ) {
            val until = sb.writeBuffer()
            // flush only once at least 1 MiB is buffered
            if (until.size.toInt() < 1048576) {
                return
            }
        }
        sb.flush()
    }

    /**
     * Formats the [duration] of the measured operation in nanoseconds.
     */
    @JvmStatic
    fun formatDuration(duration: Long): String {
        val result: String
        // Each branch rounds half away from zero to its unit. For example, 1_499_999 ns gives
        // (1_499_999 + 500_000) / 1_000_000 = 1 ms, and -1_500_000 ns gives (-1_500_000 - 500_000)
        // / 1_000_000 = -2 ms.
        when {
            duration <= -999_500_000 -> {
                val seconds = (duration - 500_000_000) / 1_000_000_000
                result = "$seconds s "
            }

            duration <= -999_500 -> {
                val millis = (duration - 500_000) / 1_000_000
                result = "$millis ms"
            }

            duration <= 0 -> {
                val micros = (duration - 500) / 1_000
                result = "$micros µs"
            }

            // The 999_500 cutoff sends values that would round to 1000 µs to the millisecond
            // branch instead.
            duration < 999_500 -> {
                val micros = (duration + 500) / 1_000
                result = "$micros µs"
            }

            duration < 999_500_000 -> {
                val millis = (duration + 500_000) / 1_000_000
                result = "$millis ms"
            }

            else -> {
                val seconds = (duration + 500_000_000) / 1_000_000_000
                result = "$seconds s "
            }
        }

        // %6s right-aligns the text to a width of at least six; results in seconds carry a space
        // after the s.
        return String.format("%6s", result)
    }
}
