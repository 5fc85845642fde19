@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.credentials.exceptions.GetCredentialException

/**
 * Indicates that no credentials exist for the request.
 */
class NoCredentialException(
    message: CharSequence?,
) : GetCredentialException("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", message)
