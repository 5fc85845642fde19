/*
 * Password credential of the platform password type with extra data; the constructor throws
 * IllegalArgumentException for an empty password, while the username may be empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.credentials.Credential
import android.os.Bundle

class PasswordCredential : Credential {

    val password: String

    val username: String

    constructor(
        username: String,
        password: String,
        data: Bundle
    ) : super("android.credentials.TYPE_PASSWORD_CREDENTIAL", data) {
        this.username = username
        this.password = password
        require(password.isNotEmpty()) { "password should not be empty" }
    }
}
