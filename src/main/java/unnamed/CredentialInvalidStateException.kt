/*
 * Gives NamedItem a fixed error type string for an invalid credential state.
 */
package unnamed

class CredentialInvalidStateException :
    NamedItem("androidx.credentials.TYPE_INVALID_STATE_ERROR")
