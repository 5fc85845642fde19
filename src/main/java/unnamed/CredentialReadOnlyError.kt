package unnamed

/**
 * Credential error of the read-only type.
 */
class CredentialReadOnlyError : NamedItem("androidx.credentials.TYPE_READ_ONLY_ERROR")
