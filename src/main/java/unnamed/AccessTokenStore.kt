/*
 * Opens the Facebook SDK's named SharedPreferences file in private mode (0) when constructed.
 */
package unnamed

import android.content.SharedPreferences

class AccessTokenStore() {
    @JvmField
    val preferences: SharedPreferences = com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences",
        0)

}
