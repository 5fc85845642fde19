/*
 * Defines a GetCredentialException whose type string always marks an unsupported credential get,
 * with an optional message.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.credentials.exceptions.GetCredentialException

public class CredentialGetUnsupportedException : GetCredentialException {
    public constructor(sequence: CharSequence?) : super("androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION", sequence)
}
