package unnamed

/**
 * Valid index range and out-of-range behaviour are left to implementations.
 */
interface ItemProvider {
    /** Returns the [FloatSampler] corresponding to the given [index]. */
    operator fun get(index: Int): FloatSampler
}
