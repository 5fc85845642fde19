/*
 * Passes the fixed androidx.credentials TYPE_NOT_SUPPORTED_ERROR string to NamedItem and takes no
 * arguments.
 */
package unnamed

class TypeNotSupportedException(
) : NamedItem("androidx.credentials.TYPE_NOT_SUPPORTED_ERROR")
