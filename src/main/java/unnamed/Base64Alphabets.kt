package unnamed

object Base64Alphabets {
    @JvmField
    val STANDARD_ALPHABET: ByteArray = qb1.a.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").a_4

    init {
        // The URL-safe alphabet is encoded, but the result is not kept.
        qb1.a.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
    }
}
