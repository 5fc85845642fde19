package unnamed

/**
 * Listens to the processor configured by a [ProcessorConfig].
 */
interface ProcessorListener
