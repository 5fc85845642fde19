package unnamed

import android.util.Log
import flipboard.activities.AccountLoginActivity

suspend fun RetrieveCredentialsCoroutine(helper: SmartLockApiHelper, activity: AccountLoginActivity, request: CredentialRequest, callback: SmartLockCallback) {
  try {
    // Cancellation, a missing credential and other retrieval errors are caught below, and each
    // leads to proceedWithoutCredential.
    val result = helper.credentialManager.value.getCredential(activity, request)
    val credential = result.credential

    when (credential) {
      is SavedPasswordCredential -> {
        val log = SmartLockApiHelper.log
        if (log.isEnabled) {
          Log.d(if (log == Logger.main) Logger.TAG else Logger.TAG + ": " + log.name,
              "retrieve credential success (for id: ${credential.id})")
        }
        // Only saved-password credentials are used to log in; other credential types fall through
        // to proceedWithoutCredential.
        val response = LoginNavigator.Credentials(credential.id, credential.password, true, true)
          val loginActivity = callback.activity

        loginActivity.prepareForLogin()
        LoginNavigator.loginWithCredentials(loginActivity, response)
      }
      else -> {
        val log = SmartLockApiHelper.log
        if (log.isEnabled) {
          Log.d(if (log == Logger.main) Logger.TAG else Logger.TAG + ": " + log.name,
              "retrieve credential success, but cannot handle credential type: ${credential.type}")
        }
          callback.proceedWithoutCredential()
      }
    }
  } catch (ex: CredentialRetrievalException) {
    val log = SmartLockApiHelper.log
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
      callback.proceedWithoutCredential()
  }
}
