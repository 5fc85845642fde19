/*
 * Wraps a byte array in RawBytes, adding no members of its own.
 */
package unnamed

class ByteArrayValue(value: ByteArray) : RawBytes(value)
