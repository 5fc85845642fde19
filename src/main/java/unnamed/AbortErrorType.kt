/*
 * Declares a named item holding the credential abort-error type string.
 */
package unnamed

class AbortErrorType : NamedItem("androidx.credentials.TYPE_ABORT_ERROR")
