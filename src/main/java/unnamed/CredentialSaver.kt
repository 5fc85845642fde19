/*
 * Wraps the androidx CredentialManager, which is created from the constructor's activity on first
 * use. saveCredentials asks it to store a password credential. onDone runs on the main executor on
 * success and on any error, including the user declining, so the caller continues either way.
 */
package unnamed

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException

/**
 * The device's credential manager: it offers to store an email and password ([saveCredentials]
 * runs onDone whether or not they were saved) and is asked for a saved one before email login.
 */
open class CredentialSaver(activity: Activity) {
    val credentialManager = lazy { CredentialManager.create(activity) }

    fun saveCredentials(activity: Activity, username: String, password: String, onDone: () -> Unit) {
        // No cancellation signal is passed, so the request cannot be cancelled from here; the
        // activity given here hosts the system prompt.
        credentialManager.value.createCredentialAsync(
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

    companion object {
        val log = Logger("smartlock")
    }
}
