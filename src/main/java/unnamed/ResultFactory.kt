package unnamed

/**
 * Creates a [DataProducer] from data and options.
 */
interface ResultFactory<T, V> {
    /**
     * Returns null when this factory cannot handle the data.
     */
    fun create(data: Any, options: DecodeOptions): DataProducer?
}
