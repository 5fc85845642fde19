/*
 * Tries to sign the user in with a password saved in the system credential manager before falling
 * back to the regular login flow. getCredential suspends, so this has to run inside a coroutine.
 * With a password credential it shows a progress dialog and passes the id and password to
 * LoginNavigator.login. Debug lines go to Log.d only while CredentialSaver.log is enabled, tagged
 * with Logger.TAG alone for Logger.main and with ": " and the logger name appended otherwise.
 */
package unnamed

import android.util.Log
import androidx.credentials.GetCredentialRequest as CredentialRequest
import androidx.credentials.PasswordCredential as SavedPasswordCredential
import androidx.credentials.exceptions.GetCredentialCancellationException as CredentialRetrievalCancelledException
import androidx.credentials.exceptions.GetCredentialException as CredentialRetrievalException
import androidx.credentials.exceptions.NoCredentialException as NoSavedCredentialException
import flipboard.activities.AccountLoginActivity

suspend fun RetrieveCredentialsCoroutine(helper: CredentialSaver, activity: AccountLoginActivity, request: CredentialRequest, callback: AccountLoginHelper) {
  try {
    // Cancellation, a missing credential and other retrieval errors are caught below, and each
    // leads to startLogin.
    val result = helper.credentialManager.value.getCredential(activity, request)
    val credential = result.credential

    when (credential) {
      is SavedPasswordCredential -> {
        val log = CredentialSaver.log
        if (log.isEnabled) {
          Log.d(if (log == Logger.main) Logger.TAG else Logger.TAG + ": " + log.name,
              "retrieve credential success (for id: ${credential.id})")
        }
        // Only saved-password credentials are used to log in; other credential types fall through
        // to startLogin.
        val response = LoginNavigator.Credentials(credential.id, credential.password, true, true)
          val loginActivity = callback.activity

        // Progress and login go through callback.activity; the activity argument only serves
        // getCredential.
        loginActivity.showProgressDialog()
        LoginNavigator.login(loginActivity, response)
      }
      else -> {
        val log = CredentialSaver.log
        if (log.isEnabled) {
          Log.d(if (log == Logger.main) Logger.TAG else Logger.TAG + ": " + log.name,
              "retrieve credential success, but cannot handle credential type: ${credential.type}")
        }
          callback.startLogin()
      }
    }
  } catch (ex: CredentialRetrievalException) {
    val log = CredentialSaver.log
    // Cancellation is logged without the exception, while the other failures attach it so the
    // stack trace appears in the log.
    when (ex) {
      is CredentialRetrievalCancelledException -> if (log.isEnabled) {
        Log.d(if (log == Logger.main) Logger.TAG else Logger.TAG + ": " + log.name,
            "user cancelled credential retrieval")
      }
      is NoSavedCredentialException -> if (log.isEnabled) {
        Log.d(if (log == Logger.main) Logger.TAG else Logger.TAG + ": " + log.name,
            "retrieve credential failure", ex)
      }
      else -> if (log.isEnabled) {
        Log.d(if (log == Logger.main) Logger.TAG else Logger.TAG + ": " + log.name,
            "retrieve credential failure", ex)
      }
    }
      callback.startLogin()
  }
}
