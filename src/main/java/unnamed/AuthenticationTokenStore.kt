/*
 * Opens the private SharedPreferences file named for Facebook's authentication token manager,
 * through the Facebook SDK's application context.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class AuthenticationTokenStore {
    val preferences: SharedPreferences = com.facebook.FacebookSdk.getApplicationContext()
        .getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", Context.MODE_PRIVATE)
}
