/*
 * Holds the smallest and largest epoch day that LocalDate can represent, and a zero constant.
 */
package unnamed

import java.time.LocalDate

object EpochDayBounds {
    @JvmField
    val MIN_EPOCH_DAY = LocalDate.MIN.toEpochDay()

    @JvmField
    val MAX_EPOCH_DAY = LocalDate.MAX.toEpochDay()

    const val ZERO: Int = 0
}
