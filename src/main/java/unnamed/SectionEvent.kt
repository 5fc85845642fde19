package unnamed

/** A loaded value that may be missing, for streams that cannot carry null. */
class SectionEvent<T>(val value: T?)
