package unnamed

import okio.ByteString.Companion.encodeUtf8

object Base64Alphabets {
    @JvmField
    val STANDARD_ALPHABET: ByteArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().toByteArray()

    init {
        // The URL-safe alphabet is encoded, but the result is not kept.
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8()
    }
}
