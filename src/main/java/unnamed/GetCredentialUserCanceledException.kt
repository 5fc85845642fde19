package unnamed

import androidx.credentials.exceptions.GetCredentialException

/**
 * The fixed type string marks this exception as the user-cancel case.
 */
class GetCredentialUserCanceledException(
    errorMessage: CharSequence?
) :
    GetCredentialException(
        errorMessage,
        "android.credentials.GetCredentialException.TYPE_USER_CANCELED"
    )
