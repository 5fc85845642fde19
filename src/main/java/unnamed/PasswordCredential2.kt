package unnamed

import androidx.credentials.Credential
import android.os.Bundle

class PasswordCredential2(
    val username: String,
    val password: String
) : Credential(
    Bundle().apply {
        /**
         * The username is stored under the id key and may be empty. Only the password is checked.
         */
        putString("androidx.credentials.BUNDLE_KEY_ID", username)
        putString("androidx.credentials.BUNDLE_KEY_PASSWORD", password)
    },
    Bundle(),
    Credential.Identity(username)
) {
    init {
        // An empty password throws IllegalArgumentException. This runs after the superclass has
        // already received both bundles.
        require(password.isNotEmpty()) { "password should not be empty" }
    }
}
