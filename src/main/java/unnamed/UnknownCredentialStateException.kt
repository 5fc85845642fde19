/*
 * Result error pairing the message with Android's unknown clear-credential-state type string.
 */
package unnamed

class UnknownCredentialStateException(s: String) : ResultValue(
    s,
    "android.credentials.ClearCredentialStateException.TYPE_UNKNOWN"
)
