/*
 * Signs a user in with Facebook and hands the access token to the activity through
 * loginWithService("facebook", ...). logIn reuses a current token that has not expired. Otherwise
 * it registers a success callback on its own CallbackManagerImpl and builds a LoginClient.Request
 * from configured read permissions plus "openid", a random UUID string and a PKCE verifier and
 * challenge. It then logs a start event, registers a static callback and launches FacebookActivity
 * for a result. The host must pass that result to onActivityResult2, which routes it by request
 * code; cancellation and errors reported to the instance callback are ignored.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import flipboard.activities.AccountLoginActivity
import flipboard.activities.FlipboardActivity
import java.security.SecureRandom
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.UUID
import kotlin.random.asKotlinRandom
import org.json.JSONException
import org.json.JSONObject

class FacebookLoginCallback2(
    val activity: AccountLoginActivity
) : ExternalLoginProvider {

    val callbackManager = CallbackManagerImpl()

    // Facebook Auth
    override fun logIn(hostActivity: HostActivity) {
        val currentAccessToken = AccessToken.getCurrentAccessToken()
        // A token whose expiry equals the current time still counts as valid, because after is
        // false for equal dates.
        if (currentAccessToken != null && !Date().after(currentAccessToken.expires)) {
            activity.loginWithService("facebook", currentAccessToken.token, null, null)
            return
        }
        val loginManager = LoginManager.getInstance()

        if (callbackManager !is CallbackManagerImpl) {
            FacebookFailures.fail("Unexpected CallbackManager, please use the provided Factory.")
            return
        }
        val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
        val loginCallback = RegisteredLoginCallback(loginManager, object : FacebookCallback<LoginManager.LoginResult> {
            override fun onSuccess(result: LoginManager.LoginResult?) {
                activity.loginWithService("facebook", result?.accessToken?.token, null, null)
            }

            override fun onCancel() {}
            override fun onError(it: FacebookException) {}
        })
        // The callback is keyed by the Login request code, the same code used to launch
        // FacebookActivity below, so onActivityResult2 finds it before the static callback.
        callbackManager.callbacks.put(requestCode, loginCallback)
        // split does not trim, so a config value of "email, user_friends" yields " user_friends"
        // with a leading space.
        val listOfNotNull = ConfigLoader.getConfig().facebookSingleSignOnReadPermissions.split(',')
        val requestLoginManager = LoginManager.getInstance()
        // A single publish permission in the list aborts the whole login through
        // FacebookFailures.fail before any request is built.
        for (strn in listOfNotNull) {
            if (LoginManager.isPublishPermission(strn)) {
                FacebookFailures.fail("Cannot pass a publish or manage permission ($strn) to a request for read authorization")
                return
            }
        }

        // A random UUID string is 36 characters with no spaces, so the uuid part of the check
        // below always passes; the outcome rests on PkceUtil.isValidCodeVerifier.
        val uuid = UUID.randomUUID().toString()
        // PKCE code verifier: 43 to 128 characters from the unreserved set
        val random = SecureRandom().asKotlinRandom()
        val length = (43..128).random(random)
        // The pool holds 66 characters (26 lowercase, 26 uppercase, 10 digits and four symbols),
        // and each position is drawn independently through SecureRandom.
        val allowedCharacters = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
        val codeVerifierChars = ArrayList<Char>(length)
        for (i in 0 until length) {
            codeVerifierChars.add(allowedCharacters.random(random))
        }
        val codeVerifier = codeVerifierChars.joinToString("")
        var isValidConfiguration =
            !(uuid.length == 0 || uuid.indexOf(' ') >= 0) && PkceUtil.isValidCodeVerifier(codeVerifier)
        if (isValidConfiguration) {
            // Copying into a HashSet drops duplicate permissions, and "openid" is always added,
            // even when the config already lists it.
            val permissions = HashSet<String>(listOfNotNull)
            permissions.add("openid")
            val permissionSet = Collections.unmodifiableSet(permissions)
            Log.w(LoginManager.TAG, "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().")
            var codeChallengeMethod: CodeChallengeMethod
            var codeChallenge = codeVerifier
            // S256 is tried first; if generateCodeChallenge throws FacebookException, the method
            // drops to PLAIN and the challenge stays equal to the verifier.
            codeChallengeMethod = CodeChallengeMethod.S256
            try {
                codeChallenge = PkceUtil.generateCodeChallenge(codeVerifier, codeChallengeMethod)
            } catch (ex: FacebookException) {
                codeChallengeMethod = CodeChallengeMethod.PLAIN
            }
            val loginBehavior = requestLoginManager.loginBehavior
            val defaultAudience = requestLoginManager.defaultAudience
            val authId = UUID.randomUUID().toString()
            val value = LoginClient.Request(loginBehavior, permissionSet.toSet(), defaultAudience, FacebookSdk.getApplicationId(), authId, requestLoginManager.loginTargetApp, uuid, codeVerifier, codeChallenge, codeChallengeMethod)
            // Marks the request as a reauthorization when a current token is still active; the
            // same flag is logged as isReauthorize.
            value.isRerequest = AccessToken.isCurrentAccessTokenActive()
            value.messengerPageId = null
            value.resetMessengerState = false
            value.isFamilyLogin = false
            value.shouldSkipAccountDeduplication = false
            val loginLogger = LoginManager.LoginLoggerHolder.getLogger(hostActivity)

            if (loginLogger != null) {
                // isFamilyLogin was set false just above, so the event name here is always
                // fb_mobile_login_start.
                val eventName = if (value.isFamilyLogin)
                    "foa_mobile_login_start"
                else
                    "fb_mobile_login_start"
                // Loggers already recorded as crashing are skipped; any throwable from building or
                // sending the event goes to handleThrowable instead of stopping the login.
                if (!CrashShieldHandler.crashingObjects.contains(loginLogger)) {
                    try {
                        val loggingBundle = LoginLogger.newAuthorizationLoggingBundle(authId)
                        try {
                            val extras = JSONObject()
                            extras.put("login_behavior", loginBehavior.toString())
                            extras.put("request_code", CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode())
                            extras.put("permissions", TextUtils.join(",", value.permissions))
                            extras.put("default_audience", defaultAudience.toString())
                            extras.put("isReauthorize", value.isRerequest)
                            val facebookVersion = loginLogger.facebookVersion
                            if (facebookVersion != null) {
                                extras.put("facebookVersion", facebookVersion)
                            }
                            val targetApp = value.loginTargetApp
                            if (targetApp != null) {
                                extras.put("target_app", targetApp.toString())
                            }
                            loggingBundle.putString("6_extras", extras.toString())
                        } catch (unused: JSONException) { }
                        loginLogger.logger.logEventImplicitly(loggingBundle, eventName)
                    } catch (e2: Throwable) {
                        CrashShieldHandler.handleThrowable(loginLogger, e2)
                    }
                }
            }
            val callbackManagerCompanion = CallbackManagerImpl.Companion
            val loginOffset = CallbackManagerImpl.RequestCodeOffset.Login
            val requestCode = loginOffset.toRequestCode()
            val staticCallback = StaticLoginCallback(requestLoginManager)
            // staticCallbacks is guarded by the companion's lock; an existing entry for the Login
            // code is kept, so only the first StaticLoginCallback registered stays.
            synchronized(callbackManagerCompanion) {
                val staticCallbacks = CallbackManagerImpl.staticCallbacks
                if (!staticCallbacks.containsKey(requestCode)) {
                    staticCallbacks.put(requestCode, staticCallback)
                }
            }
            val intent = Intent()
            intent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity::class.java)
            intent.setAction(value.loginBehavior.toString())

            val bundle = Bundle()
            bundle.putParcelable("request", value)
            intent.putExtra("com.facebook.LoginFragment:Request", bundle)

            // Launches only if FacebookActivity resolves; hostActivity must be a FlipboardActivity
            // for the launch. When the activity does not resolve or the launch throws
            // ActivityNotFoundException, the failure is logged as an ERROR result and the
            // FacebookException propagates to the caller.
            if (FacebookSdk.getApplicationContext().getPackageManager().resolveActivity(intent, 0) != null) {
                try {
                    (hostActivity as FlipboardActivity).launchActivityForResult(intent, loginOffset.toRequestCode(), null, null)
                    return
                } catch (e3: ActivityNotFoundException) {
                }

            }
            val exception = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
            LoginManager.logCompleteLogin(hostActivity, LoginClient.Result.Code.ERROR, null, exception, false, value)
            throw exception

        } else {
            // Reached when the UUID or the code verifier fails validation; no login is started.
            RequirementFailures.fail("Failed requirement.")
        }

    }

    /**
     * Instance callbacks take precedence over static ones for the same request code; false tells
     * the caller that neither holds a callback for requestCode.
     */
    override fun onActivityResult2(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        callbackManager.callbacks.get(requestCode)?.let {
            it.onActivityResult(resultCode, intent)
            return true
        }
        val staticCallback = synchronized(CallbackManagerImpl.Companion) {
            CallbackManagerImpl.staticCallbacks.get(requestCode)
        }
        staticCallback?.let {
            it.onActivityResult(resultCode, intent)
            return true
        }
        return false
    }
}
