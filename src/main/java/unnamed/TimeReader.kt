package unnamed

/** A source of elapsed time readings. */
interface TimeReader
