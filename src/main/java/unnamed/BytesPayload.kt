/*
 * An open payload type that carries a raw byte array.
 */
package unnamed

open class BytesPayload(val bytes: ByteArray) : PayloadBase()
