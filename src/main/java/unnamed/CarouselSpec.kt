package unnamed

class CarouselSpec(
    val startValue: Int,
    val endValue: Int,
    val stepValue: Int
) {
    /**
     * Start and end are copied from the range's a and b fields.
     */
    constructor(range: mx4.c<*>, stepValue: Int) : this(
        startValue = range.a,
        endValue = range.b,
        stepValue = stepValue
    )
}
