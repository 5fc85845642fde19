package unnamed

/**
 * Controls the processor configured by a [ProcessorConfig].
 */
interface ProcessorController
