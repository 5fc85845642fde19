/*
 * Password credential whose Bundle holds the username and password under the androidx password
 * keys, and which rejects an empty password.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.credentials.Credential
import android.os.Bundle

class PasswordCredential2(
    val username: String,
    val password: String
) : Credential(
    "android.credentials.TYPE_PASSWORD_CREDENTIAL",
    Bundle().apply {
        putString("androidx.credentials.BUNDLE_KEY_ID", username)
        putString("androidx.credentials.BUNDLE_KEY_PASSWORD", password)
    }
) {
    init {
        // Runs after the Bundle is built and passed to Credential, so an empty password throws
        // IllegalArgumentException during construction.
        require(password.isNotEmpty()) { "password should not be empty" }
    }
}
