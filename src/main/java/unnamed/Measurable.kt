package unnamed

/**
 * Implementers also provide span information through SpanProvider.
 */
interface Measurable : SpanProvider {
    fun valueAt(v: Long): Placeable

}
