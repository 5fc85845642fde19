/*
 * Signs the user in to an external service, choosing one of three paths in onCreate from the
 * intent extras and the service's config. For the "youtube" service with Google Play services
 * available, a YouTubeLoginHelper runs the sign-in; for "native" authentication mode a
 * username/password form posts credentials; otherwise a web view loads a server login page after
 * the app's cookies are copied into it. The helper and form paths end in handleLoginSuccess, which
 * logs a usage event, sets RESULT_OK, updates the current user's account and, for readable
 * services, puts the service's section back in the user's sections before finishing. The web path
 * hands page events to a ServiceLoginWebViewClient built with this activity.
 */
package flipboard.activities

import unnamed.bindString
import unnamed.bindColor
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.EditText
import android.widget.TextView

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputLayout

import flipboard.core.R
import flipboard.gui.FLWebView
import flipboard.gui.IconButton
import flipboard.gui.actionbar.FLToolbar
import flipboard.model.ConfigService
import flipboard.model.TocSection
import flipboard.model.UserInfo
import flipboard.service.Account
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

import java.util.regex.Pattern

import flipboard.service.AppUser
import unnamed.ServiceRegistry
import unnamed.DialogUtil
import unnamed.AuthenticatingDialogRunnable
import unnamed.Logger
import unnamed.LoggingObserver
import unnamed.AuthCookieJar
import unnamed.LoginTextWatcher
import unnamed.ServiceLoginWebViewClient
import unnamed.StringFormatter
import unnamed.UiUtils
import unnamed.SocialActions
import unnamed.YouTubeLoginCallback
import unnamed.YouTubeLoginHelper
import unnamed.subscribeQuietly

class ServiceLoginActivity : FlipboardActivity() {
    /**
     * Set from the service registry in onCreate before any layout is chosen; updateWebDialogSize
     * reads its tablet sizes from here.
     */
    var configService: ConfigService? = null

    /**
     * Only assigned on the web path; while null, onBackPressed never tries to walk web history.
     */
    private var webView: FLWebView? = null

    /**
     * Sent as nav_from in the login usage event written by handleLoginSuccess.
     */
    private var usageOpenedFrom: String? = null
    private val whiteColor by bindColor(R.color.white)

    /**
     * When present, appended to the web login URL as a token query parameter.
     */
    private var queryToken: String? = null
    /**
     * Picks which set of parameters the web login URL is built with.
     */
    private var subscribe: Boolean = false
    @JvmField var entrySectionId: String? = null
    /**
     * Uptime in milliseconds of the last back press that was allowed to navigate web history;
     * starts at 0, so the first press always qualifies.
     */
    private var lastBackPressTime: Long = 0
    private var serviceId: String? = null
    override fun getScreenName(): String = "service_login"

    private val reasonRequiredText by bindString(R.string.fl_account_reason_required)
    private val white30Color by bindColor(R.color.white_30)
    private var serviceHost: String? = null
    /**
     * Non-null only on the YouTube path; onActivityResult forwards results to it.
     */
    private var youtubeLoginHelper: YouTubeLoginHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the superclass already finished the activity, none of the login setup runs.
        if (isFinishing) {
            return
        }
        val extras = intent
        serviceId = extras.getStringExtra("service")
        serviceHost = extras.getStringExtra("service_host")
        subscribe = extras.getBooleanExtra("subscribe", false)
        queryToken = extras.getStringExtra("extra_query_parameter_token")
        entrySectionId = extras.getStringExtra("extra_entry_section_id")
        usageOpenedFrom = extras.getStringExtra("extra_usage_login_opened_from")

        // A missing registry map or unknown id both leave service null, and the activity closes
        // without showing anything.
        val service = ServiceRegistry.servicesById?.get(serviceId)
        if (service == null) {
            if (LOG.enabled) {
                Log.d(
                    if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                    "missing service for ServiceLoginActivity"
                )
            }
            finish()
            return
        } else {
            configService = service
        }

        // The helper path is taken only when Play services report SUCCESS; otherwise "youtube"
        // falls through to the native or web path that its config selects.
        if (serviceId == "youtube" && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS
        ) {
            youtubeLoginHelper = YouTubeLoginHelper(this, YouTubeLoginHelper.LoginProvider.YouTube, 3242,
                object : YouTubeLoginCallback {
                    override fun onAuthorized(email: String?, auth_token: String, username: String?, display_name: String?) {
                        // Subscribed on the io scheduler with no observeOn, so this chain does not
                        // move the subscriber's callbacks onto the main thread.
                        FlipboardManager.instance.apiClient.getService().loginWithToken(serviceId, auth_token, username)
                            .subscribeOn(Schedulers.io())
                            .subscribe(LoginResultSubscriber(this@ServiceLoginActivity))
                    }

                    override fun onLoginFailed(errorTitle: String?, errorMessage: String?, logTag: String?) {
                        // When the activity is in the background the failure is dropped and the
                        // activity stays open.
                        if (foreground) {
                            DialogUtil.showErrorDialog(this@ServiceLoginActivity, getString(R.string.generic_login_err_title), errorMessage, true)
                        }
                    }

                    // A cancelled sign-in shows a toast and closes the screen.
                    override fun onCancelled(result: YouTubeLoginHelper.LoginResult) {
                        UiUtils.showToast(R.string.google_sign_in_error_aborted, this@ServiceLoginActivity)
                        finish()
                    }
                })
            youtubeLoginHelper?.start(this)
            // Returns without setting any layout of its own; the helper drives the sign-in UI.
            return
        }

        // Native mode builds its own form and returns before any web view or cookie setup.
        if (service.authenticationMode == "native") {
            setContentView(R.layout.service_login_native)
            val toolbar = findViewById<FLToolbar>(R.id.service_login_native_toolbar)
            val serviceName = if (service.id == "bluesky") "Bluesky (beta)" else service.name
            toolbar.title = serviceName
            // add help button to the toolbar
            val helpButton =
                LayoutInflater.from(this).inflate(R.layout.toolbar_text_button, toolbar, false) as TextView
            helpButton.setText(R.string.help_button)
            helpButton.isAllCaps = true
            helpButton.setOnClickListener {
                SocialActions.openUrl(this@ServiceLoginActivity, android.net.Uri.parse("https://help.example/"))
            }
            toolbar.addView(
                helpButton
            )
            // The help button is added before the toolbar is installed.
            setToolbar(toolbar)

            // initialize the login button state and username/password listeners
            // these hooks are used to show errors and enable the login button once the user has entered a username and password
            val usernameOrEmailInputLayout =
                findViewById<TextInputLayout>(R.id.service_login_native_username_or_email_input_layout)
            val usernameOrEmailEditText = findViewById<EditText>(R.id.service_login_native_username_or_email)
            val passwordInputLayout = findViewById<TextInputLayout>(R.id.service_login_native_password_input_layout)
            val passwordEditText = findViewById<EditText>(R.id.service_login_native_password)
            val loginButton = findViewById<IconButton>(R.id.service_login_native_login_button)
            // Both fields get a watcher holding the same two fields and the button, so an edit to
            // either one can re-check whether login is possible.
            usernameOrEmailEditText.addTextChangedListener(
                LoginTextWatcher(
                    usernameOrEmailInputLayout,
                    this,
                    usernameOrEmailEditText,
                    passwordEditText,
                    loginButton
                )
            )
            passwordEditText.addTextChangedListener(
                LoginTextWatcher(
                    passwordInputLayout,
                    this,
                    usernameOrEmailEditText,
                    passwordEditText,
                    loginButton
                )
            )
            // Reads the field text at click time, not when the listener is attached.
            loginButton.setOnClickListener {
                loginWithCredentials(service, usernameOrEmailEditText.text.toString(), passwordEditText.text.toString())
            }
            // Sets the initial state before any typing: with both fields empty the button starts
            // disabled and drawn in the 30% white color.
            updateLoginButtonState(usernameOrEmailEditText, passwordEditText, loginButton, this)
            return
        }

        // Dialog login wraps the window to its content and then sizes it for tablets; otherwise
        // the window fills the screen.
        if (FlipboardManager.instance.isDialogLogin) {
            setContentView(R.layout.service_login_web_dialog)
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Must run after setContentView, because it resizes the first child of the content
            // view.
            updateWebDialogSize()
        } else {
            setContentView(R.layout.service_login_web)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        backEnabled = false

        val account = FlipboardManager.instance.currentUser
        var loginUrl: String
        // With subscribe set the URL carries subscribe=true; otherwise it carries a host parameter
        // named after the service, e.g. service "foo" yields "foo_host" with the serviceHost
        // value.
        if (subscribe) {
            loginUrl =
                    FlipboardManager.instance.flapClient
                            .buildUrl("/v1/users/services", account, "loginService", serviceId, "subscribe", true)
        } else {
            loginUrl =
                    FlipboardManager.instance.flapClient
                            .buildUrl("/v1/users/services", account, "loginService", serviceId, serviceId + "_host", serviceHost)
        }
        if (queryToken != null) {
            // Picks the separator from the built URL: "/v1/users/services?a=1" becomes
            // "...?a=1&token=abc", while a URL with no "?" gets "?token=abc".
            loginUrl = StringFormatter.format(if (loginUrl.contains("?")) "%s&token=%s" else "%s?token=%s", loginUrl, queryToken)
        }
        LOG.debug("login: %s -> %s", serviceId, loginUrl)
        val webView = findViewById<FLWebView>(R.id.web_view)
        val settings = webView.settings
        // Skips the cache so the login page is always fetched from the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        this.webView = webView

        val cookieManager = CookieManager.getInstance()
        // Existing web view cookies are cleared first, so the page sees only the cookies copied in
        // below.
        cookieManager.removeAllCookies(null)
        cookieManager.setAcceptCookie(true)

        // hand the app's own cookies over to the web view
        val provider = FlipboardManager.instance.networkManager.httpClient.cookieJar
        (provider as? AuthCookieJar)?.apply {
            // Runs only when the HTTP client's cookie jar is an AuthCookieJar; otherwise the web
            // view starts with no cookies.
            for (cookie in cookies) {
                cookieManager.setCookie(cookie.domain, cookie.toString())
            }
        }

        // Writes the cookie store to persistent storage before the page load.
        cookieManager.flush()

        // Installed before loadUrl so the client sees the very first page load.
        webView?.webViewClient = ServiceLoginWebViewClient(this)

        UsageEvent.create(UsageEvent.EventAction.display, UsageEvent.EventCategory.social).set(UsageEvent.CommonEventData.target_id, serviceId).submit()
        LOG.debug("load url %s", loginUrl)
        webView?.loadUrl(loginUrl)
    }

    fun loginWithCredentials(service: ConfigService, username: String, password: String) {
        UiUtils.hideKeyboard(this)
        // Shows the authenticating dialog when the activity is in the background or no dialog with
        // that tag exists yet; it is posted to the main thread.
        if (!foreground || supportFragmentManager.findFragmentByTag("authenticating") == null) {
            FlipboardManager.instance.postOnMainThread(AuthenticatingDialogRunnable(this))
        }

        // The form field name comes from the service config, falling back to "username"; a null
        // key and username "ann" give {"username": "ann"}.
        val author = mapOf((service.authenticationUserNameKey ?: "username") to username)
        val endPoint = service.authenticationEndPoint
        // A configured endpoint takes precedence; without one the xauth call is used with the
        // service id.
        val api = if (endPoint != null) {
            FlipboardManager.instance.apiClient.getService().loginToEndpoint(endPoint, author, password)
        } else {
            FlipboardManager.instance.apiClient.getService().loginWithXauth(author, password, service.id)
        }
        // The request runs on io and results come back on the main thread, so the dialog and
        // toasts are touched only there. Both the success and error callbacks dismiss the
        // "authenticating" dialog, so it never outlives the request.
        api.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                DialogUtil.dismissDialog(this, "authenticating")
                if (it.success) {
                    UiUtils.showToast(R.string.native_sign_in_progress_login_succeeded, this)
                    handleLoginSuccess(this, it.get())
                } else {
                    UiUtils.showToast(R.string.native_sign_in_progress_login_failed, this)
                }
                LOG.debug("native login, service: %s", serviceId)
            }
            .doOnError {
                DialogUtil.dismissDialog(this, "authenticating")
                UiUtils.showToast(R.string.native_sign_in_progress_login_failed, this)
            }
            .subscribeQuietly()
    }

    /**
     * The size of the authentication dialog when we detect a tablet, not a phone. The dialog is full while on Phone
     */
    private fun updateWebDialogSize() {
        // Resizes only when a portrait width or height is positive; landscape sizes are applied
        // only when that check passes.
        if (configService != null && (configService!!.loginPageTabletPortraitWidth > 0 || configService!!.loginPageTabletPortraitHeight > 0)) {

            val dialogWidth: Int
            val dialogHeight: Int

            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialogWidth = (configService as ConfigService).loginPageTabletPortraitWidth
                dialogHeight = (configService as ConfigService).loginPageTabletPortraitHeight
            } else {
                dialogWidth = (configService as ConfigService).loginPageTabletLandscapeWidth
                dialogHeight = (configService as ConfigService).loginPageTabletLandscapeHeight
            }

            val contentView = findViewById<View>(android.R.id.content)
            if (contentView is ViewGroup) {
                // The first child of the content view is the root of the layout set in onCreate.
                val w = contentView.getChildAt(0)
                if (w != null) {
                    val params = w.layoutParams as ViewGroup.LayoutParams

                    val displayMetrics = resources.displayMetrics
                    // A size of 0 keeps WRAP_CONTENT; any other value is taken as dp and converted
                    // to pixels, e.g. 400 dp at density 2.0 becomes 800 px.
                    params.width = if (dialogWidth == 0) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            dialogWidth.toFloat(), displayMetrics
                        ).toInt()
                    }
                    params.height = if (dialogHeight == 0) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            dialogHeight.toFloat(), displayMetrics
                        ).toInt()
                    }
                    // Assigning the params back makes the view lay itself out again with the new
                    // size.
                    w.layoutParams = params
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the helper whatever its request code; nothing happens when the
        // helper was never created.
        youtubeLoginHelper?.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val webView = this.webView
        if (webView != null) {
            // Web history back is allowed only while no pending login is active and at least 400
            // ms have passed since the last allowed press. Presses at 1000 and 1200 ms: the second
            // falls through to the default back handling, which also runs whenever the web view
            // has no history.
            val currentTime = SystemClock.uptimeMillis()
            val isPendingLogin = FlipboardManager.instance.pendingLogin?.isActive == true
            if (!isPendingLogin && currentTime - lastBackPressTime >= 400L) {
                lastBackPressTime = currentTime
                if (webView.canGoBack()) {
                    webView.goBack()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the dialog size so the portrait or landscape config values follow rotation.
        updateWebDialogSize()
    }

    /**
     * Receives the result of the token login started by the YouTube helper callback.
     */
    class LoginResultSubscriber(private val activity: ServiceLoginActivity) : LoggingObserver<UserInfo>() {
        override fun onError(e: Throwable) {
            // Errors show a dialog only while the activity is in the foreground; the activity
            // stays open either way.
            if (activity.foreground) {
                DialogUtil.showErrorDialog(
                    activity,
                    activity.getString(R.string.generic_login_err_title),
                    activity.getString(R.string.generic_login_err_msg),
                    true
                )
            }
        }

        override fun onNext(userInfo: UserInfo) {
            if (userInfo.success) {
                handleLoginSuccess(activity, userInfo)
            } else {
                error(userInfo.errormessage)
            }
        }
    }

    companion object {
        @JvmField val LOG = Logger("service_login")
        val CODE_PATTERN = Pattern.compile("[a-z0-9]{4}-[a-z0-9]{4}-[a-z0-9]{4}-[a-z0-9]{4}")

        /**
         * Does nothing at all, not even finishing, when serviceId is null.
         */
        fun handleLoginSuccess(activity: ServiceLoginActivity, userInfo: UserInfo) {
            activity.serviceId?.let {
                val event = UsageEvent.create(UsageEvent.EventAction.login, UsageEvent.EventCategory.social)
                event.set(UsageEvent.CommonEventData.target_id, it)
                event.set(UsageEvent.CommonEventData.nav_from, activity.usageOpenedFrom)
                event.submit()
                activity.setResult(Activity.RESULT_OK)

                FlipboardManager.instance.setHasAuthenticatedResult(it)
                val managerLog = FlipboardManager.instance.log
                if (managerLog.enabled) {
                    Log.d(
                        if (managerLog === Logger.main) Logger.TAG else "${Logger.TAG}: ${managerLog.name}",
                        "LOGIN USER INFO: $userInfo"
                    )
                }
                // Picks the first returned service entry whose id equals the login service id;
                // null if the list is missing or nothing matches.
                val userService = userInfo.myServices?.firstOrNull { s -> s.service != null && s.service == it }
                val account = FlipboardManager.instance.currentUser
                // The account is updated even when no matching service entry was found.
                account.updateAccount(Account(FlipboardManager.instance.currentUser, userService))

                if (userService != null) {
                    // A section is built and placed only when the service config allows reading.
                    if (FlipboardManager.instance.getConfigService(userService.service).canRead) {
                        val section = Section(
                            TocSection(userService.service ?: "").apply {
                                service = userService.service
                                sectionTitle = FlipboardManager.instance.getConfigService(userService.service).name
                                title = sectionTitle
                                imageUrl = userService.profileImageUrl
                                _private = true
                            }
                        )
                        // Refreshes the new section's feed before it is placed in the user's
                        // sections.
                        FeedUpdater.refreshSection(section, true, false)

                        // Check if already in sidebar.
                        val user = FlipboardManager.instance.currentUser
                        // After the scan, index is the position of the first matching section, or
                        // sections.size when none matches.
                        var index = 0
                        var existingSection: Section? = null
                        for (candidate in user.sections) {
                            if (candidate.isSameSection(section)) {
                                existingSection = candidate
                                break
                            }
                            index++
                        }
                        // The old copy is removed so the new section replaces it rather than
                        // duplicating it.
                        if (existingSection != null) {
                            user.unfollowSection(existingSection, "social_login", null, null, null)
                        }
                        // put the section back at its old position, or at the end when it was not there
                        user.addSection(
                            section,
                            if (index == user.sections.size) -1 else index,
                            true,
                            true,
                            true,
                            "social_login",
                            null,
                            null,
                            true
                        )
                    }
                    // Finishing is posted to the main thread because this can run from the token
                    // login chain, which has no observeOn; it happens only when a matching service
                    // entry was found.
                    FlipboardManager.instance.postOnMainThread {
                        activity.finish()
                    }
                }
            }
        }

        fun updateLoginButtonState(
            usernameOrEmailEditText: EditText,
            passwordEditText: EditText,
            loginButton: IconButton,
            activity: ServiceLoginActivity
        ) {
            // Uses isNotBlank, so a field holding only spaces counts as empty and keeps the button
            // disabled.
            val loginButtonEnabled = usernameOrEmailEditText.text.isNotBlank() && passwordEditText.text.isNotBlank()
            loginButton.isEnabled = loginButtonEnabled
            loginButton.setTextColor(
                if (loginButtonEnabled) {
                    activity.whiteColor
                } else {
                    activity.white30Color
                }
            )
        }
    }
}
