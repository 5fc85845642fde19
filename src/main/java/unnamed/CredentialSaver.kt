package unnamed

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException

/**
 * Offers to store an email and password with the device's credential manager; [saveCredentials]
 * runs onDone whether or not they were saved.
 */
open class CredentialSaver(activity: Activity) {
    private val credentialManager = CredentialManager.create(activity)

    fun saveCredentials(activity: Activity, username: String, password: String, onDone: () -> Unit) {
        credentialManager.createCredentialAsync(
            activity,
            CreatePasswordRequest(username, password),
            null,
            ContextCompat.getMainExecutor(activity),
            object : CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {
                override fun onResult(result: CreateCredentialResponse) = onDone()

                override fun onError(e: CreateCredentialException) = onDone()
            },
        )
    }
}
