/*
 * containsTime returns false when the timer or its metrics are null.
 */
package unnamed

val cacheFactory = ValueSource2<Any?>(SettingsSupplier(2))

fun containsTime(timer: Timer2?, time: Long): Boolean {
    return timer?.getMetrics()?.let { it.contains(time) } ?: false
}
