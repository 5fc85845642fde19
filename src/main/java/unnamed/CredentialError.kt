package unnamed

/**
 * Credential error whose type string is picked by [type]: 1 gives the opt-out error type,
 * any other value the in-use-attribute error type.
 */
class CredentialError(type: Int) : NamedItem(if (type == 1) "androidx.credentials.TYPE_OPT_OUT_ERROR"
                                             else "androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR")
