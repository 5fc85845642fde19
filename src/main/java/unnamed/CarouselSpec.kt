/*
 * Holds a start, end and step; the second constructor takes the ends from an IntRange.
 */
package unnamed

class CarouselSpec(
    val startValue: Int,
    val endValue: Int,
    val stepValue: Int
) {
    constructor(range: IntRange, stepValue: Int) : this(
        startValue = range.first,
        endValue = range.last,
        stepValue = stepValue
    )
}
