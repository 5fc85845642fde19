package unnamed

/**
 * Context handed to a JsonDeserializer while it parses.
 */
interface ParseContext
