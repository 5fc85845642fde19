package unnamed

/**
 * Produces the decoded data.
 */
interface DataProducer
