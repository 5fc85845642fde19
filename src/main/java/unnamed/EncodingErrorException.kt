package unnamed

/**
 * Encoding error exception type.
 */
class EncodingErrorException : NamedItem("androidx.credentials.TYPE_ENCODING_ERROR")
