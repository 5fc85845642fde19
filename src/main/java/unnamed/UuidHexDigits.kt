/*
 * Hex-encodes chosen bytes of a long into ASCII bytes, two per source byte.
 */
package unnamed

private const val HEX_DIGITS = "0123456789abcdef"

/**
 * Writes bytes [startIndex] until [endIndex] of [value], counted from its most significant byte,
 * into [dst] from [dstOffset] as two lowercase hex digits each.
 */
fun writeHexDigits(value: Long, dst: ByteArray, dstOffset: Int, startIndex: Int, endIndex: Int) {
    var dstIndex = dstOffset
    for (byteIndex in startIndex until endIndex) {
        // Byte i sits (7 - i) * 8 bits up: for 0x0123456789ABCDEF, indices 0 until 2 write "0123".
        val byte = (value ushr ((7 - byteIndex) shl 3)).toInt() and 0xFF
        dst[dstIndex++] = HEX_DIGITS[byte shr 4].code.toByte()
        dst[dstIndex++] = HEX_DIGITS[byte and 0xF].code.toByte()
    }
}
