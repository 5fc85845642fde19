package unnamed

/** Common type of the sources. */
interface BaseSource
