package unnamed

/**
 * This exception holds the quota exceeded error type.
 *
 * @constructor Constructs a QuotaExceededCredentialException
 *
 */
class QuotaExceededCredentialException : NamedItem("androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR")
