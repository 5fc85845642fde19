/*
 * A GetCredentialException fixed to the user-canceled type string, with an optional message
 * supplied by the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.credentials.exceptions.GetCredentialException

class GetCredentialUserCanceledException(
    errorMessage: CharSequence?
) :
    GetCredentialException(
        "android.credentials.GetCredentialException.TYPE_USER_CANCELED",
        errorMessage
    )
