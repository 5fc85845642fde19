/*
 * Outcome of a login flow: result code, success and completion flags, and the returned intent.
 */
package unnamed

import android.content.Intent

data class LoginResult(
    val resultCode: Int,
    val success: Boolean,
    val isSignUpOrLoginCompleted: Boolean,
    val loggedIntoExistingAccount: Boolean,
    val data: Intent?
)
