package unnamed

/**
 * Holds a byte array as given; the array is not copied.
 */
open class RawBytes(val value: ByteArray)
