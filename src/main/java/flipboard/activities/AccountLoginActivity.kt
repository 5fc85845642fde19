/*
 * Runs the account sign-in and sign-up flow on one ViewFlipper whose page is picked by
 * LoginScreen: provider buttons, an email-or-username page whose fields follow InputStep, a
 * check-your-email page for login links, and a details page for a new account. onCreate reads the
 * launching intent's extras, creates the providers that can run here, and wires text watchers that
 * keep field errors and the next buttons in step. It then restores screen and step from
 * LoginViewModel so a recreated activity shows the same page. Provider tokens arrive in
 * onTokenReceived, email logins go through the callback built in showScreen, and server calls are
 * RxJava chains subscribed on the io scheduler. Existing accounts leave through finishWithLogin at
 * once; new accounts pass through the details page and saveDetails first.
 */
package flipboard.activities

import unnamed.bindString
import unnamed.bindColor
import unnamed.bindView
import io.reactivex.rxjava3.core.Observable
import unnamed.LoggingObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputLayout
import flipboard.core.R
import flipboard.gui.FLTextInputEditText
import flipboard.gui.IconButton
import flipboard.gui.UsernameTextInput
import flipboard.gui.board.HomeCarouselActivity
import flipboard.home.TabletTocActivity
import flipboard.model.UserInfo
import flipboard.model.flapresponse.CheckEmailResponse
import flipboard.model.flapresponse.CheckUsernameResponse
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import unnamed.AccountListener
import androidx.appcompat.app.AlertDialog
import unnamed.ConfirmDialogFragment
import unnamed.IntentFactory
import unnamed.AvatarPicker
import unnamed.BriefingAction
import unnamed.ComscoreHelper
import unnamed.Logger
import unnamed.ConfigLoader
import unnamed.DeferredAction
import unnamed.ExistingAccountLoginEvent
import unnamed.FacebookSignInProvider
import unnamed.FirstLaunchHelper
import unnamed.GoogleSignInProvider
import unnamed.InputStep
import unnamed.InputValidator
import unnamed.LoginErrorHandler
import unnamed.AccountLoginErrorConsumer
import unnamed.LoginEvents
import unnamed.LoginHelper
import unnamed.LoginNavigator
import unnamed.LoginScreen
import unnamed.LoginSuccessConsumer
import unnamed.FirstLaunchExitHelper
import unnamed.NewAccountLoginEvent
import unnamed.PreferenceStore
import unnamed.ProgressDialogFragment
import unnamed.RetrieveCredentialsCoroutine
import unnamed.AccountLoginHelper
import unnamed.BranchService
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import unnamed.subscribeQuietly
import unnamed.SamsungSsoCallback
import unnamed.SignupState
import unnamed.SimpleTextWatcher
import unnamed.SsoLoginListener
import unnamed.UiUtils
import unnamed.LegalInfoText
import unnamed.OnboardingPrefs
import unnamed.TwitterSignInProvider

/**
 * Acts as the LoginNavigator.Callback for provider logins and as the SsoLoginListener that
 * receives provider tokens. showScreen builds a separate callback for email logins.
 */
class AccountLoginActivity : FlipboardActivity(), LoginNavigator.Callback, SsoLoginListener {
    /**
     * Created in onCreate before any listener can fire. Its provider fields stay null for
     * providers that were not set up, and onActivityResult, the email button and showScreen all
     * check them for null.
     */
    lateinit var loginHelper: LoginHelper
    /**
     * Built in onCreate around the avatar view. Its load callback re-runs the details-page check.
     */
    private var pendingBrandedLogin: AvatarPicker? = null
    /**
     * Read from the intent. It picks the SSO login call over the connect call, decides whether the
     * twitter button shows, sets the default InputStep and chooses the header texts.
     */
    private var isLoginOnly: Boolean = false
    /**
     * Read from the intent. Passed to every onLoginSelected call and exit event, and it changes
     * the nav_from and method values of the first enter event.
     */
    private var isInFirstLaunch = false

    override fun getScreenName(): String = "account_login"

    /**
     * Moved down by finish's exit animation. It also posts the initial focus request once layout
     * has run.
     */
    private val contentLayout: View by bindView(R.id.account_login_viewflipper)

    private val viewFlipper: ViewFlipper by bindView(R.id.account_login_viewflipper)

    private val skipButton: View by bindView(R.id.account_login_buttons_skip)

    private val buttonsHeaderTextView: TextView by bindView(R.id.account_login_buttons_header)

    private val buttonsSubheaderTextView: TextView by bindView(R.id.account_login_buttons_subheader)

    private val emailButton: IconButton by bindView(R.id.account_login_email_button)

    private val googleSsoButton: View by bindView(R.id.account_login_google_button)

    private val facebookSsoButton: View by bindView(R.id.account_login_facebook_button)

    private val twitterSsoButton: View by bindView(R.id.account_login_twitter_button)

    private val samsungSsoButton: View by bindView(R.id.account_login_samsung_button)

    private val tosAndPrivacyTextView: TextView by bindView(R.id.account_login_tos_and_privacy_policy)

    private val emailButtonLoginLink: TextView by bindView(R.id.account_login_email_button_login_link)

    private val emailHeaderTextView: TextView by bindView(R.id.account_login_email_header)

    private val emailSubheaderTextView: TextView by bindView(R.id.account_login_email_subheader)

    private val usernameOrEmailInputLayout: TextInputLayout by bindView(R.id.account_login_username_or_email_input_layout)

    private val usernameOrEmailEditText: EditText by bindView(R.id.account_login_username_or_email)

    private val avatarImageView: ImageView by bindView(R.id.account_login_avatar)

    private val fullNameEditText: FLTextInputEditText by bindView(R.id.account_login_full_name)

    private val fullNameTextLayout: TextInputLayout by bindView(R.id.account_login_full_name_layout)

    private val usernameTextLayout: UsernameTextInput by bindView(R.id.account_login_username_input_layout)

    private val usernameEditText: FLTextInputEditText by bindView(R.id.account_login_username)

    private val userBioTextLayout: TextInputLayout by bindView(R.id.account_login_user_bio_input_layout)

    private val userBioEditText: FLTextInputEditText by bindView(R.id.account_login_user_bio)

    private val passwordInputLayout: TextInputLayout by bindView(R.id.account_login_password_input_layout)

    private val passwordEditText: EditText by bindView(R.id.account_login_password)

    private val helpLinkTextView: TextView by bindView(R.id.account_login_help_link)

    private val emailNextButton: IconButton by bindView(R.id.account_login_email_next_button)

    private val detailsNextButton: IconButton by bindView(R.id.account_login_details_next_button)

    /**
     * Lazy, so resources are only read on first use, after the activity has its context.
     */
    private val fullNameMaxLength by lazy { resources.getInteger(R.integer.user_full_name_max_length) }

    private val userBioMaxLength by lazy { resources.getInteger(R.integer.user_bio_max_length) }

    /**
     * Text color for an enabled next button. white30Color is used while the button is disabled.
     */
    private val grayColor: Int by bindColor(R.color.white)

    private val white30Color: Int by bindColor(R.color.white_30)

    private val reasonRequired: String by bindString(R.string.fl_account_reason_required)

    private val reasonInvalid: String by bindString(R.string.fl_account_reason_invalid)

    private val reasonInvalidEmail: String by bindString(R.string.fl_account_reason_invalid_email)

    /**
     * Lazy, so the minimum length is taken from ConfigLoader's config when the message is first
     * shown.
     */
    private val passwordTooShortMessage: String by lazy { getString(R.string.password_minimum_length_info_format, ConfigLoader.getConfig().PasswordMinLength) }

    private val reasonTooLong: String by bindString(R.string.fl_account_reason_too_long)

    private val signingInText: String by bindString(R.string.signing_in)

    private val progressCreateText: String by bindString(R.string.fl_account_progress_create)

    /**
     * Stays "unknown" when the intent has no nav-from extra. It is sent with usage events and
     * login selections, and a value of "login_link" without both link extras shows an error toast.
     */
    private var navFrom = "unknown"

    /**
     * The first step of the email page. onCreate replaces it by the login-only step when
     * isLoginOnly is set. The watchers, the next button and back handling compare viewModel.step
     * against it.
     */
    private var defaultInputStep = InputStep.INPUT_EMAIL

    /**
     * Produced by DeferredAction on first use, then reused for every enter and exit event this
     * activity sends.
     */
    private val eventCategory: UsageEvent.EventCategory by lazy(DeferredAction(this, 0) as () -> UsageEvent.EventCategory)

    /**
     * ViewModelProvider scoped to this activity returns the same LoginViewModel after a
     * configuration change. The factory only runs the first time and passes an anonymous
     * BranchService that overrides nothing.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory { initializer { LoginViewModel(object : BranchService {}) } }).get(LoginViewModel::class.java)
    }

    /**
     * Fails for empty or whitespace-only text and shows reasonRequired.
     */
    private val fullNameRequiredValidator: InputValidator by lazy { InputValidator(reasonRequired) { it.isNotBlank() } }

    private val emailValidator: InputValidator by lazy { InputValidator(reasonInvalidEmail) { Patterns.EMAIL_ADDRESS.matcher(it).matches() } }

    /**
     * Rejects any name that contains '<', '>', '@' or '/'. For example "Ann/B" fails and "Ann B"
     * passes.
     */
    private val fullNameCharacterValidator: InputValidator by lazy { InputValidator(reasonInvalid) { it.none { c -> c in "<>@/" } } }

    override fun obtainViewModel(): BaseViewModel = viewModel

    /**
     * Order matters in this method: the watchers read viewModel and defaultInputStep, and
     * viewModel's saved screen and step are only applied after all views are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resumed = false
        setContentView(R.layout.account_login_full_screen)

        // All three extras are optional. A missing boolean reads as false, and a missing nav-from
        // keeps the default.
        isLoginOnly = intent.getBooleanExtra(EXTRA_IS_LOGIN_ONLY, false)
        isInFirstLaunch = intent.getBooleanExtra(EXTRA_IN_FIRST_LAUNCH, false)
        navFrom = intent.getStringExtra(EXTRA_NAV_FROM) ?: navFrom
        val showSkipButton = intent.getBooleanExtra(EXTRA_SHOW_SKIP_BUTTON, false)
        // With the extra set, skip just closes the activity through the animated finish. Without
        // it the button is removed from layout.
        if (showSkipButton) {
            skipButton.setOnClickListener { finish() }
        } else {
            skipButton.visibility = View.GONE
        }

        LegalInfoText.bind(tosAndPrivacyTextView, navFrom)

        // Try to initialize each login service
        loginHelper = LoginHelper(this, this)
        // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) only when the
        // services can be used. Only then are the google provider and its button set up. Without
        // it the email button skips the saved-password lookup, and showScreen does not offer to
        // save credentials.
        val googleAvailable =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(loginHelper.activity) == 0
        if (googleAvailable) {
            loginHelper.googleProvider = GoogleSignInProvider(
                    loginHelper.activity, GoogleSignInProvider.Mode.SignInOnly, 131, loginHelper.listener)
        }
        googleSsoButton.visibility = if (googleAvailable) View.VISIBLE else View.GONE

        // The facebook provider is always created and its button always shown.
        loginHelper.facebookProvider = FacebookSignInProvider(loginHelper.listener)
        facebookSsoButton.visibility = View.VISIBLE

        // The twitter provider is only created in login-only mode. In sign-up mode the field stays
        // null, so onActivityResult skips it.
        twitterSsoButton.visibility = if (isLoginOnly) {
            loginHelper.twitterProvider = TwitterSignInProvider(loginHelper.listener)
            View.VISIBLE
        } else {
            View.GONE
        }

        // Samsung sign-in needs the Samsung account app to be installed
        val context: Context = loginHelper.activity
        // Stays false unless the config flag is on and the installed-package scan finds the
        // package. If the scan throws, the stack trace is printed and the provider and button stay
        // off.
        var samsungAvailable = false
        if (ConfigLoader.getConfig().EnableSamsungSso) {
            try {
                samsungAvailable = context.packageManager.getInstalledPackages(0)
                        .any { it.packageName == "com.osp.app.signin" }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (samsungAvailable) {
            loginHelper.samsungProvider = SamsungSsoCallback(this)
        }
        samsungSsoButton.visibility = if (samsungAvailable) View.VISIBLE else View.GONE

        // Both extras are only put by launch when a BriefingAction is passed. Without them the
        // type reads as -1, which takes the else branches below.
        val briefingActionType = intent.getIntExtra(BRIEFING_ACTION_TYPE, -1)
        val briefingTopicName = intent.getStringExtra(BRIEFING_TOPIC_NAME)

        // Modify prompts with sections name if applicable
        buttonsHeaderTextView.text = when (briefingActionType) {
            // Type 1 with a topic name puts that name into the header format. Without a name it
            // uses the generic topics text. Type 2 ignores the topic name in the header.
            1 -> if (briefingTopicName != null) {
                String.format(getString(R.string.read_more_from), briefingTopicName)
            } else {
                getString(R.string.get_more_topics)
            }
            2 -> getString(R.string.collect_and_share_stories)
            else -> getString(if (isLoginOnly) R.string.account_login_header else R.string.onboarding_account_sign_up_title)
        }
        // Unlike the header, both action types 1 and 2 use the topic-based explanation here. So
        // type 2 with topic "Tech" gets a generic header but a subheader formatted with "Tech".
        buttonsSubheaderTextView.text = when {
            briefingActionType == 1 || briefingActionType == 2 -> {
                if (briefingTopicName != null) {
                    String.format(getString(R.string.read_more_from_explanation), briefingTopicName)
                } else {
                    getString(R.string.get_more_topics_explanation)
                }
            }
            isLoginOnly -> getString(R.string.account_login_subheader)
            else -> getString(R.string.account_signup_subheader)
        }

        // Kept disabled until a watcher below finds valid input.
        emailNextButton.isEnabled = false
        // The trimmed text is compared with viewModel.input, so the step falls back to the default
        // only on a real change. Adding trailing spaces, or restoring the same text after
        // recreation, keeps the password step. The error becomes reasonRequired for blank text,
        // none for an email or a USERNAME_PATTERN match, and reasonInvalidEmail otherwise.
        usernameOrEmailEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val s = editable.toString().trim()
                if (viewModel.input != s) {
                    viewModel.input = s
                    setInputStep(defaultInputStep)
                }
                usernameOrEmailInputLayout.error = when {
                    s.isBlank() -> reasonRequired
                    Patterns.EMAIL_ADDRESS.matcher(s).matches() || UsernameTextInput.USERNAME_PATTERN.matcher(s).matches() -> null
                    else -> reasonInvalidEmail
                }
            }
        })
        // Registered after the error-setting watchers on both fields. TextView calls watchers in
        // the order they were added, so this one reads errors that were just updated. On the
        // default step only the username-or-email error counts. On later steps the password error
        // must be clear too.
        val enableNextOnTextChanged = object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val enabled = if (viewModel.step == defaultInputStep) {
                    usernameOrEmailInputLayout.error == null
                } else {
                    usernameOrEmailInputLayout.error == null && passwordInputLayout.error == null
                }
                emailNextButton.isEnabled = enabled
                emailNextButton.setTextColor(if (enabled) grayColor else white30Color)
            }
        }
        usernameOrEmailEditText.addTextChangedListener(enableNextOnTextChanged)

        // Blank text gives reasonRequired. On steps with enforcePasswordCharacterLimit, text
        // shorter than the config minimum gets the too-short message. With a minimum of 6, "abc"
        // fails on such a step but passes on a step without the limit.
        passwordEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val s = editable.toString()
                passwordInputLayout.error = when {
                    s.isBlank() -> reasonRequired
                    viewModel.step.enforcePasswordCharacterLimit &&
                            s.length < ConfigLoader.getConfig().PasswordMinLength -> passwordTooShortMessage
                    else -> null
                }
            }
        })
        // Added after the password watcher so the button check sees the password error that was
        // just set.
        passwordEditText.addTextChangedListener(enableNextOnTextChanged)
        // Stays disabled until updateDetailsNextButton finds every details input valid.
        detailsNextButton.isEnabled = false

        // Enable the details next button only while all detail inputs are valid
        val enableNextButtonOnInput = object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                updateDetailsNextButton()
            }
        }
        // Name edits recompute the button. The validators added below are run by validate, both
        // from updateDetailsNextButton and when the field loses focus.
        fullNameEditText.addTextChangedListener(enableNextButtonOnInput)
        val maxLengthValidator = InputValidator(reasonTooLong) { it.length <= fullNameMaxLength }
        fullNameEditText.apply {
            validators.add(fullNameRequiredValidator)
            validators.add(fullNameCharacterValidator)
            validators.add(maxLengthValidator)
            setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) validate(fullNameTextLayout) }
        }

        // Username
        usernameTextLayout.allowEmptyInput = true
        // Username availability can change without a text edit. So each state change from the
        // layout recomputes the button, which reads hasValidInput.
        usernameTextLayout.onStateChanged = { updateDetailsNextButton() }
        usernameEditText.addTextChangedListener(enableNextButtonOnInput)

        emailButton.setOnClickListener {
            // onLoginSelected logs the tap (offline it also shows the no-network dialog). A password
            // saved with the credential manager logs in at once; without one the email login shows.
            loginHelper.onLoginSelected(LoginNavigator.Provider.flipboard, isInFirstLaunch, true, navFrom)
            // With no googleProvider there is nothing to look up, so the email page opens
            // directly. With a provider and a connection, the password lookup runs in
            // lifecycleScope, so the coroutine is cancelled when the activity is destroyed. With a
            // provider but no connection, neither branch runs.
            val smartLock = loginHelper.googleProvider
            if (smartLock == null) {
                showEmailLogin()
            } else if (FlipboardManager.instance.networkManager.isConnected()) {
                lifecycleScope.launch { RetrieveCredentialsCoroutine(smartLock, this@AccountLoginActivity, GetCredentialRequest(listOf(GetPasswordOption())), AccountLoginHelper(this@AccountLoginActivity)) }
            }
        }

        // Bio edits recompute the details button, whose check includes the bio length validator
        // below.
        userBioEditText.addTextChangedListener(enableNextButtonOnInput)
        // Bio
        val bioHint = getString(R.string.onboarding_profile_creation_bio_hint)
        val bioTitle = getString(R.string.account_setup_bio_field_title)
        userBioEditText.hint = bioHint
        // While focused, the label moves to the layout's floating hint and the inline hint is
        // cleared. On blur the inline hint comes back and the layout hint is removed.
        userBioEditText.setOnFocusChangeListener { _, hasFocus ->
            userBioTextLayout.hint = if (hasFocus) bioTitle else null
            userBioEditText.hint = if (hasFocus) null else bioHint
        }
        // Only length is checked, so an empty bio is allowed.
        val bioMaxLengthValidator = InputValidator(reasonTooLong) { it.length <= userBioMaxLength }
        userBioEditText.validators.add(bioMaxLengthValidator)

        // Created on every onCreate so the avatar view gets its picker again after recreation.
        pendingBrandedLogin = AvatarPicker(this, avatarImageView, loadAvatarCallback = { updateDetailsNextButton() })
        // The pending-details preference is set in onLoginSuccess for a new account and removed in
        // saveDetails. While it is set, the activity reopens on the details page. loggedIn is set
        // so onDestroy does not log an exit.
        if (FirstLaunchHelper.hasPendingAccountDetails()) {
            viewModel.loggedIn = true
            showDetailsStep()
        } else {
            // Sends the enter event only when the details page is not being resumed. In first
            // launch it sends nav_from "continue" and method unknown. Otherwise it sends the real
            // nav-from, and the method is anonymous_user, existing_user or unknown, depending on
            // the current user's login state.
            val continuing = isInFirstLaunch
            val screen = viewModel.screen.usageName
            val nav = navFrom
            val category = eventCategory
            UsageEvent.create(UsageEvent.EventAction.enter, category).apply {
                set(UsageEvent.CommonEventData.nav_from, if (continuing) "continue" else nav)
                val commonEventData = UsageEvent.CommonEventData.method
                val value: UsageEvent.MethodEventData = if (continuing) {
                    UsageEvent.MethodEventData.unknown
                } else {
                    val user = FlipboardManager.instance.currentUser
                    if (user.isLoggedIn()) {
                        if (user.isAnonymous()) {
                            UsageEvent.MethodEventData.anonymous_user
                        } else {
                            UsageEvent.MethodEventData.existing_user
                        }
                    } else {
                        UsageEvent.MethodEventData.unknown
                    }
                }
                set(commonEventData, value)
                set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.connect)
                set(UsageEvent.CommonEventData.url, screen)
            }.submit(true)
        }

        // Set after the details branch above, which does not depend on it. The view-model restore
        // and setInputStep below need it.
        defaultInputStep = if (isLoginOnly) {
            InputStep.INPUT_EMAIL_LOGIN_ONLY
        } else {
            InputStep.INPUT_EMAIL
        }

        // loaded is only false on the first creation, so only then does the step reset. After
        // recreation the stored screen and step are kept and re-applied below.
        if (!viewModel.loaded) {
            viewModel.loaded = true
            viewModel.step = defaultInputStep
        }
        // Re-applies the stored state to the views. setInputStep also sets the header texts and
        // the visibility of the password field and the help link.
        setScreen(viewModel.screen)
        setInputStep(viewModel.step)

        // Only visible on the login password step, where it asks the server to mail a login link
        // to the typed address.
        emailButtonLoginLink.setOnClickListener { sendLoginLink() }

        // Bind the buttons
        googleSsoButton.setOnClickListener { loginHelper.onLoginSelected(LoginNavigator.Provider.google, isInFirstLaunch, isLoginOnly, navFrom) }
        // Each provider button passes isLoginOnly in the slot where the email button always passes
        // true.
        facebookSsoButton.setOnClickListener { loginHelper.onLoginSelected(LoginNavigator.Provider.facebook, isInFirstLaunch, isLoginOnly, navFrom) }
        twitterSsoButton.setOnClickListener { loginHelper.onLoginSelected(LoginNavigator.Provider.twitter, isInFirstLaunch, isLoginOnly, navFrom) }
        samsungSsoButton.setOnClickListener { loginHelper.onLoginSelected(LoginNavigator.Provider.samsung, isInFirstLaunch, isLoginOnly, navFrom) }

        // Opens the configured account help URL, the same one the login error dialog's help button
        // uses.
        helpLinkTextView.setOnClickListener { IntentFactory.openUrlFragment(this, null, ConfigLoader.getConfig().AccountHelpURLString, "account_login") }

        // On the default step the button first asks the server about the typed name (submit). On a
        // password step it performs the login or sign-up (showScreen).
        emailNextButton.setOnClickListener { if (viewModel.step == defaultInputStep) submit() else showScreen() }
        detailsNextButton.setOnClickListener { saveDetails() }
        // A hardware Enter calls this for its key-down and its key-up; only the key-down clicks.
        val clickNextOnEnter = TextView.OnEditorActionListener { _, _, event -> if (event?.action == KeyEvent.ACTION_UP) true else emailNextButton.isEnabled && emailNextButton.performClick() }
        // Soft-keyboard actions pass a null event. That is not ACTION_UP, so they also take the
        // click branch, which clicks only when the button is enabled.
        usernameOrEmailEditText.setOnEditorActionListener(clickNextOnEnter)
        passwordEditText.setOnEditorActionListener(clickNextOnEnter)

        // Posted so it runs after the first layout. The details page focuses its first empty
        // field, and every other page focuses the username-or-email field.
        contentLayout.post { if (viewModel.screen == LoginScreen.DETAILS_INPUT) focusEmptyField() else usernameOrEmailEditText.requestFocus() }

        // Only when both link extras are non-empty does it log in with the link. The success
        // consumer and error handler get this activity with the login flag true. A link navigation
        // missing either value shows an error toast and leaves the page as set up above.
        val email = intent.getStringExtra(EXTRA_LOGIN_LINK_EMAIL)
        val token = intent.getStringExtra(EXTRA_LOGIN_LINK_TOKEN)
        if (!email.isNullOrEmpty() && !token.isNullOrEmpty()) {
            showProgressDialog()
            FlipboardManager.instance.apiClient.getService()
                            .loginWithMagicLink(email, token)
                            .subscribeOn(Schedulers.io())
                            .doOnNext(LoginSuccessConsumer(this, LoginNavigator.Provider.flipboard, true))
                            .doOnError(LoginErrorHandler(this, LoginNavigator.Provider.flipboard, true)).subscribeQuietly()
        } else if (navFrom == "login_link") {
            UiUtils.showToast(R.string.login_link_error, this)
        }
    }

    /**
     * Logs an exit event only when no login took place. Every success path sets viewModel.loggedIn
     * first, as does reopening the details page.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!viewModel.loggedIn) {
            FirstLaunchExitHelper.trackExitEvent(isInFirstLaunch, eventCategory, viewModel.screen.usageName, navFrom, null, false, null, 0)
        }
    }

    /**
     * The sequence is lazy and any stops at the first true, so providers are asked in the order
     * facebook, google, twitter, samsung. Null providers are dropped, and a result that no
     * provider handles is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val helper = loginHelper
        // Stop at the first provider that handles the result
        sequenceOf(helper.facebookProvider, helper.googleProvider, helper.twitterProvider, helper.samsungProvider)
                .filterNotNull()
                .any { it.handleActivityResult(helper.activity, requestCode, resultCode, data) }
    }

    /**
     * Backing out of the check-email page returns to the email page on its default step, with the
     * typed text selected for editing. On the email page, a password step falls back to the
     * default step first. A second back slides to the button page with the reverse animations. Any
     * other page closes normally.
     */
    override fun onBackPressed() {
        if (viewModel.screen == LoginScreen.LOGIN_LINK_CHECK_EMAIL) {
            setScreen(LoginScreen.EMAIL_INPUT)
            setInputStep(defaultInputStep)
            usernameOrEmailEditText.requestFocus()
            usernameOrEmailEditText.selectAll()
        } else if (viewModel.screen == LoginScreen.EMAIL_INPUT) {
            if (viewModel.step != defaultInputStep) {
                setInputStep(defaultInputStep)
                usernameOrEmailEditText.requestFocus()
                usernameOrEmailEditText.selectAll()
            } else {
                viewFlipper.setInAnimation(this, R.anim.slide_in_from_start)
                viewFlipper.setOutAnimation(this, R.anim.slide_out_to_end)
                setScreen(LoginScreen.BUTTONS)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Every close goes through this slide-down. It moves the content by its own height over 300 ms
     * and only then calls the real finish. Callers return at once, so code after a finish call
     * still runs while the activity is open.
     */
    override fun finish() {
        contentLayout.animate()
                .translationY(contentLayout.height.toFloat())
                .setInterpolator(DecelerateInterpolator())
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super@AccountLoginActivity.finish()
                    }
                })
    }

    /**
     * The && stops at the first failing check. A name that fails its validators leaves the
     * username, bio and availability checks unrun, so their layouts keep whatever errors they
     * showed before. The username is validated with a null layout.
     */
    private fun updateDetailsNextButton() {
        val enabled = fullNameEditText.validate(fullNameTextLayout) &&
                usernameEditText.validate(null) &&
                userBioEditText.validate(userBioTextLayout) &&
                usernameTextLayout.hasValidInput
        detailsNextButton.isEnabled = enabled
        detailsNextButton.setTextColor(if (enabled) grayColor else white30Color)
    }

    /**
     * Shared by both successful exits: existing is true for a login into an existing account and
     * false after saveDetails.
     */
    private fun finishWithLogin(existing: Boolean) {
        // Hide the keyboard before leaving
        val decorView = findViewById<View>(android.R.id.content)
        val imm = ContextCompat.getSystemService(decorView.context, InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        // Callers read EXTRA_LOGGED_INTO_EXISTING_ACCOUNT from the result to tell an
        // existing-account login from a new one.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_LOGGED_INTO_EXISTING_ACCOUNT, existing))

        val loginEvent = if (existing) ExistingAccountLoginEvent() else NewAccountLoginEvent()
        // Publishes the login event on the shared subject, using a different event type for
        // existing and new accounts.
        LoginEvents.loginEvents.subject.onNext(loginEvent)

        ComscoreHelper.updateUser(FlipboardManager.instance.currentUser.uid, true)

        // This only starts the exit animation, so the setup and launch steps below still run in
        // this activity.
        finish()

        // When the intent asks for setup, only new accounts go to LoginNavigator.show
        // (briefing-plus builds) or get an onboarding state. Every account is then synced, and the
        // stored redirect key is removed.
        val setupAccountAfterLogin = intent.getBooleanExtra(EXTRA_SETUP_ACCOUNT_AFTER_LOGIN, false)
        if (setupAccountAfterLogin) {
            val nav = navFrom
            if (!existing) {
                if (FlipboardManager.instance.isBriefingPlus()) {
                    LoginNavigator.show(nav)
                } else {
                    OnboardingPrefs.setState(3)
                }
            }
            FlipboardManager.instance.currentUser.sync()
            PreferenceStore.preferences().edit {
                remove("key_playstore_flipit_redirect")
            }
        }

        // Picks the home activity by home mode. NEW_TASK with CLEAR_TASK replaces the whole
        // current task with it.
        if (intent.getBooleanExtra(EXTRA_LAUNCH_MAIN_ACTIVITY_AFTER_LOGIN, false)) {
            val intent = if (FlipboardManager.instance.homeMode == FlipboardManager.HomeMode.HOME_CAROUSEL) {
                HomeCarouselActivity.createIntent(this, "firstlaunch")
            } else {
                TabletTocActivity.createIntent(this, "firstlaunch")
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    /**
     * Picks the first empty field in name, username, bio order, and falls back to the bio. Focus
     * is cleared first so the request is a fresh focus change even when the view already had
     * focus.
     */
    private fun focusEmptyField() {
        val view: View = when {
            fullNameEditText.text.isNullOrBlank() -> fullNameEditText
            usernameEditText.text.isNullOrBlank() -> usernameEditText
            else -> userBioEditText
        }
        view.clearFocus()
        view.requestFocus()
    }

    /**
     * Closes the progress dialog opened for provider or link logins and shows the login-style
     * error dialog with its help button.
     */
    override fun onLoginError(message: String?) {
        dismissProgressDialog()
        showError(message, true)
    }

    /**
     * Opens the progress dialog first, and a blank token is handed to LoginNavigator's error
     * handling as "empty_token" with no network call. In login-only mode the token goes to
     * loginWithSso; otherwise connectWithSso attaches it to the current user.
     */
    override fun onTokenReceived(service: String?, AccessT: String, TokenSecret: String?, provider: String?) {
        showProgressDialog()

        val loggingIn = isLoginOnly
        val toProvider = LoginNavigator.providerFromName(service)
        if (AccessT.isBlank()) {
            LoginNavigator.handleLoginError(this@AccountLoginActivity, toProvider, null, "empty_token", loggingIn)
            return
        }
        var callback: Observable<UserInfo> = if (loggingIn)
            FlipboardManager.instance.apiClient.getService().loginWithSso(service, AccessT, TokenSecret, provider)
        else
            FlipboardManager.instance.apiClient.getService().connectWithSso(service, AccessT, TokenSecret, provider)

        // On briefing-plus builds a pending user state is sent first. The SSO request is only
        // subscribed inside flatMap after that update emits. If the update fails, the warning is
        // logged and the error reaches LoginErrorHandler without the request running. pendingState
        // is cleared before any of this, so the state is never queued twice.
        if (FlipboardManager.instance.isBriefingPlus()) {
            val user = FlipboardManager.instance.currentUser
            user.addListener(AccountListener(user))

            val state = user.pendingState
            if (state != null) {
                user.pendingState = null
                val request = callback
                callback = user.updateState(state)
                        .doOnError { Logger.main.warning("state update failed: %s", it.message) }
                        .flatMap({ request }, Int.MAX_VALUE)
            }
        }
        callback.subscribeOn(Schedulers.io())
                        .doOnNext(LoginSuccessConsumer(this, toProvider, loggingIn))
                        .doOnError(LoginErrorHandler(this, toProvider, loggingIn)).subscribeQuietly()
    }

    /**
     * Existing accounts finish at once. A new account gets its name prefilled from the flipboard
     * account, gets first-launch topics when in first launch, and sets the pending-details
     * preference so a restart reopens the details page. Then the details page shows.
     */
    override fun onLoginSuccess(provider: LoginNavigator.Provider, existing: Boolean, credentials: LoginNavigator.Credentials?) {
        viewModel.loggedIn = true
        FirstLaunchExitHelper.trackExitEvent(isInFirstLaunch, eventCategory, viewModel.screen.usageName, navFrom, provider, existing, credentials, 1)
        SignupState.existingUser = existing
        dismissProgressDialog()

        if (existing) {
            finishWithLogin(true)
        } else {
            val account = FlipboardManager.instance.currentUser.getAccount("flipboard")
            fullNameEditText.setText(account?.name)
            if (isInFirstLaunch) {
                FirstLaunchHelper.applyFirstLaunchTopics()
            }
            PreferenceStore.preferences().edit {
                putBoolean("pref_pending_account_details", true)
            }
            showDetailsStep()
        }
    }

    // Cancel callback.
    override fun onLoginCancelled(provider: LoginNavigator.Provider) {
        // Only logs the cancel as a display_error event with type user_cancelled. The page stays
        // as it was.
        val loggingIn = isLoginOnly
        UsageEvent.create(UsageEvent.EventAction.display_error, UsageEvent.EventCategory.general).apply {
            set(UsageEvent.CommonEventData.type, "user_cancelled")
            set(UsageEvent.CommonEventData.target_id, provider)
            set(UsageEvent.CommonEventData.nav_from, if (loggingIn) "signin" else "signup")
        }.submit()
    }

    /**
     * Stores the nav value for the failed provider before showing the same error path as
     * onLoginError.
     */
    override fun onLoginFailed(service: String?, message: String?, nav: String?) {
        LoginNavigator.setNavFrom(nav, LoginNavigator.providerFromName(service), isLoginOnly)
        onLoginError(message)
    }

    /**
     * Called only on the default step. Text that passes the email validator is checked with
     * checkEmail, and anything else with checkUsername. The filter drops a response if the field
     * no longer holds the checked text, so a late reply cannot move the page to a password step
     * for other input.
     */
    private fun submit() {
        if (FlipboardManager.instance.networkManager.isConnected()) {
            emailNextButton.showLoading(null)
            val input = usernameOrEmailEditText.text.toString()
            if (emailValidator.check(input)) {
                val checked = FlipboardManager.instance.apiClient.getService().checkEmail(input)
                        .subscribeOn(Schedulers.io())
                        .filter(object : Predicate<CheckEmailResponse> {
                            override fun test(response: CheckEmailResponse): Boolean =
                                    usernameOrEmailEditText.text.toString() == input
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(object : Consumer<CheckEmailResponse> {
                            override fun accept(response: CheckEmailResponse) {
                                emailNextButton.showContent()
                                // In sign-up, a valid email moves to the sign-up password step. In
                                // login-only mode a valid email falls through: it moves on only
                                // with code 3109, and otherwise shows reasonInvalidEmail.
                                if (!isLoginOnly && response.valid) {
                                    setInputStep(InputStep.INPUT_PASSWORD_SIGNUP)
                                    return
                                }
                                // 3109: the email belongs to an existing account
                                if (response.errorcode == 3109) {
                                    setInputStep(InputStep.INPUT_PASSWORD_LOGIN)
                                    return
                                }
                                usernameOrEmailInputLayout.error = reasonInvalidEmail
                            }
                        })
                checked.doOnError { onCheckError(it) }.subscribeQuietly()
                return
            }
            val checked = FlipboardManager.instance.apiClient.getService().checkUsername(input)
                    .subscribeOn(Schedulers.io())
                    .filter(object : Predicate<CheckUsernameResponse> {
                        override fun test(response: CheckUsernameResponse): Boolean =
                                usernameOrEmailEditText.text.toString() == input
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(object : Consumer<CheckUsernameResponse> {
                        override fun accept(response: CheckUsernameResponse) {
                            emailNextButton.showContent()
                            // An available username belongs to no account, so it is shown as
                            // invalid input. A taken username moves to the login password step.
                            if (response.available) {
                                usernameOrEmailInputLayout.error = reasonInvalidEmail
                                return
                            }
                            setInputStep(InputStep.INPUT_PASSWORD_LOGIN)
                        }
                    })
            checked.doOnError { onCheckError(it) }.subscribeQuietly()
            return
        }
        // Offline: shows a no-network dialog and logs a display_error event for the flipboard
        // provider, labelled signin or signup by isLoginOnly.
        val dialog = ConfirmDialogFragment()
        dialog.setTitle(R.string.network_not_available)
        dialog.setMessage(R.string.audio_error_message_check_internet_connection)
        dialog.setPositiveButton(R.string.ok_button)
        dialog.show(supportFragmentManager, "no_network")
        val provider = LoginNavigator.Provider.flipboard
        val loggingIn = isLoginOnly
        UsageEvent.create(UsageEvent.EventAction.display_error, UsageEvent.EventCategory.general).apply {
            set(UsageEvent.CommonEventData.type, "no_network")
            set(UsageEvent.CommonEventData.target_id, provider)
            set(UsageEvent.CommonEventData.nav_from, if (loggingIn) "signin" else "signup")
        }.submit()
    }

    /**
     * Stores the screen in the view model first so recreation restores it, then shows the child at
     * the screen's index.
     */
    private fun setScreen(screen: LoginScreen) {
        viewModel.screen = screen
        viewFlipper.displayedChild = screen.index
    }

    /**
     * Clearing the password triggers the password watcher, which sets reasonRequired. The error is
     * cleared right after so a new step does not start with a "required" message. The step is
     * stored first because the watchers read viewModel.step.
     */
    private fun setInputStep(step: InputStep) {
        viewModel.step = step
        emailHeaderTextView.setText(step.headerTextResId)
        emailSubheaderTextView.setText(step.subheaderTextResId)
        emailNextButton.setText(step.buttonTextResId)
        passwordEditText.setText(null)
        passwordInputLayout.error = null

        // The default step hides the password field and the login-link button. The login password
        // step shows both and focuses the password. Every other step shows only the password
        // field.
        if (step == defaultInputStep) {
            passwordInputLayout.visibility = View.GONE
            emailButtonLoginLink.visibility = View.GONE
        } else {
            when (step) {
                InputStep.INPUT_PASSWORD_LOGIN -> {
                    passwordInputLayout.visibility = View.VISIBLE
                    emailButtonLoginLink.visibility = View.VISIBLE
                    passwordEditText.requestFocus()
                }
                else -> {
                    passwordInputLayout.visibility = View.VISIBLE
                    emailButtonLoginLink.visibility = View.GONE
                    passwordEditText.requestFocus()
                }
            }
        }

        // The help link is shown only on the login password step.
        helpLinkTextView.visibility = if (step == InputStep.INPUT_PASSWORD_LOGIN) View.VISIBLE else View.GONE
    }

    /**
     * Slides forward to the details page, logs an enter event typed with the details screen's
     * usage name, then focuses the first empty detail field.
     */
    private fun showDetailsStep() {
        viewFlipper.setInAnimation(this, R.anim.slide_in_from_end)
        viewFlipper.setOutAnimation(this, R.anim.slide_out_to_start)
        setScreen(LoginScreen.DETAILS_INPUT)
        UsageEvent.create(UsageEvent.EventAction.enter, eventCategory).apply {
            set(UsageEvent.CommonEventData.type, LoginScreen.DETAILS_INPUT.usageName)
        }.submit()
        focusEmptyField()
    }

    /**
     * Public so the login-link path and onTokenReceived can open the signing-in dialog.
     * onLoginError and onLoginSuccess close it.
     */
    fun showProgressDialog() {
        getString(R.string.loading)
        val msg = getString(R.string.signing_in)
        Logger.main.info("FlipboardActivity:showProgressDialog")
        showProgressDialog(msg)
    }

    /** Mails a login link to the typed address and shows the screen that asks the user to check their email. */
    private fun sendLoginLink() {
        // Sends the trimmed field text. On success it switches to the check-email page, which back
        // returns from. Failures use the login-style error dialog.
        FlipboardManager.instance.apiClient.getService().requestMagicLink(usernameOrEmailEditText.text.toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { setScreen(LoginScreen.LOGIN_LINK_CHECK_EMAIL) }
                .doOnError { showError(it.message, true) }
                .subscribeQuietly()
    }

    /**
     * Restores the next button that submit put into loading, then shows the server error. The
     * login-style dialog is used only in login-only mode.
     */
    private fun onCheckError(error: Throwable) {
        emailNextButton.showContent()
        showError(error.message, isLoginOnly)
    }

    /** Sends the new account's name, username and bio; the account is then finished. */
    private fun saveDetails() {
        // All three fields are trimmed. An empty username is sent as null, and exactly then the
        // last argument is true. Success removes the pending-details preference and finishes as a
        // new account. A failure keeps the page and shows the server's message in the
        // account-creation dialog.
        detailsNextButton.showLoading(null)
        val username = usernameEditText.text.toString().trim()
        FlipboardManager.instance.apiClient.getService()
                .updateAccountProfileDetails(fullNameEditText.text.toString().trim(), null, userBioEditText.text.toString().trim(), username.ifEmpty { null }, username.isEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { response ->
                    detailsNextButton.showContent()
                    if (response.success) {
                        PreferenceStore.preferences().edit { remove("pref_pending_account_details") }
                        finishWithLogin(false)
                    } else {
                        showError(response.errormessage, false)
                    }
                }
                .doOnError { detailsNextButton.showContent(); showError(it.message, false) }
                .subscribeQuietly()
    }

    /**
     * Login is chosen when the step is the login password step. Every other password step signs
     * up. The isClickable check returns early if the button cannot be clicked. The loading text
     * says signing in or creating the account.
     */
    private fun showScreen() {
        val login = viewModel.step == InputStep.INPUT_PASSWORD_LOGIN
        if (FlipboardManager.instance.networkManager.isConnected()) {
            if (!emailNextButton.isClickable) {
                return
            }
            emailNextButton.showLoading(if (login) signingInText else progressCreateText)
            val email = usernameOrEmailEditText.text.toString().trim()
            val password = passwordEditText.text.toString()

            // Used for email login and sign-up only. Errors put the button back. Success logs exit
            // events, marks loggedIn, and when googleProvider exists and credentials came back,
            // offers to save them before finishWithLogin runs from saveCredentials' callback.
            val callback = object : LoginNavigator.Callback {
                override fun onLoginError(message: String?) {
                    emailNextButton.showContent()
                    showError(message, login)
                }

                override fun onLoginSuccess(provider: LoginNavigator.Provider, existing: Boolean, credentials: LoginNavigator.Credentials?) {
                    viewModel.loggedIn = true
                    UsageEvent.create(UsageEvent.EventAction.exit, eventCategory).apply {
                        set(UsageEvent.CommonEventData.type, LoginScreen.EMAIL_INPUT.usageName)
                        val value = if (existing) {
                            UsageEvent.MethodEventData.existing_user
                        } else {
                            UsageEvent.MethodEventData.new_user
                        }
                        set(UsageEvent.CommonEventData.method, value)
                        set(UsageEvent.CommonEventData.success, 1)
                    }.submit()
                    FirstLaunchExitHelper.trackExitEvent(isInFirstLaunch, eventCategory, viewModel.screen.usageName, navFrom, provider, existing, credentials, 1)
                    if (!login) {
                        SignupState.existingUser = existing
                    }
                    val helper = loginHelper
                    val onDone = { finishWithLogin(existing) }
                    // Offer to save the credentials before leaving when possible
                    val saver = helper.googleProvider
                    if (saver != null && credentials != null) {
                        saver.saveCredentials(helper.activity, credentials.username, credentials.password, onDone)
                        return
                    }
                    onDone.invoke()
                }
            }

            if (login) {
                LoginNavigator.login(callback, LoginNavigator.Credentials(email, password, false, false))
                return
            }
            // Sign-up sends "briefing_plus" as the parent on briefing-plus builds and "flipboard"
            // otherwise. Results go to the same callback through LoginSuccessConsumer, which also
            // gets the typed credentials so they can be offered for saving.
            val parent = if (FlipboardManager.instance.isBriefingPlus()) "briefing_plus" else "flipboard"
            var signup: Observable<UserInfo> = FlipboardManager.instance.apiClient.getService()
                    .connectAccount(email, null, password, null, parent, null)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(LoginSuccessConsumer(callback, LoginNavigator.Provider.flipboard, false, LoginNavigator.Credentials(email, password, false, false)))
                    .doOnError(AccountLoginErrorConsumer<Throwable>(callback))
            // Same as in onTokenReceived: a pending state is applied first and cleared. The
            // sign-up request only runs after that update emits, and an update error ends the
            // chain.
            if (FlipboardManager.instance.isBriefingPlus()) {
                val user = FlipboardManager.instance.currentUser
                user.addListener(AccountListener(user))

                val state = user.pendingState
                if (state != null) {
                    user.pendingState = null
                    val request = signup
                    signup = user.updateState(state)
                            .doOnError { Logger.main.warning("state update failed: %s", it.message) }
                            .flatMap({ request }, Int.MAX_VALUE)
                }
            }
            signup.subscribe(LoggingObserver())
            return
        }
        // Offline: shows the same no-network dialog as submit and labels the event by the login
        // step rather than by isLoginOnly.
        val dialog = ConfirmDialogFragment()
        dialog.setTitle(R.string.network_not_available)
        dialog.setMessage(R.string.audio_error_message_check_internet_connection)
        dialog.setPositiveButton(R.string.ok_button)
        dialog.show(supportFragmentManager, "no_network")
        val provider = LoginNavigator.Provider.flipboard
        UsageEvent.create(UsageEvent.EventAction.display_error, UsageEvent.EventCategory.general).apply {
            set(UsageEvent.CommonEventData.type, "no_network")
            set(UsageEvent.CommonEventData.target_id, provider)
            set(UsageEvent.CommonEventData.nav_from, if (login) "signin" else "signup")
        }.submit()
    }

    /**
     * Public so the saved-credential lookup can fall back to the manual form. It empties the
     * fields and their errors. It switches to the email page, with an enter event, only when
     * another page is showing.
     */
    fun showEmailLogin() {
        usernameOrEmailEditText.setText(null)
        passwordEditText.setText(null)
        fullNameEditText.setText(null)

        usernameOrEmailInputLayout.error = null
        passwordInputLayout.error = null
        fullNameEditText.error = null

        val form = viewModel
        val switch = form.screen
        if (switch != LoginScreen.EMAIL_INPUT) {
            viewFlipper.setInAnimation(this, R.anim.slide_in_from_end)
            viewFlipper.setOutAnimation(this, R.anim.slide_out_to_start)
            setScreen(LoginScreen.EMAIL_INPUT)
            UsageEvent.create(UsageEvent.EventAction.enter, eventCategory).apply {
                set(UsageEvent.CommonEventData.type, LoginScreen.EMAIL_INPUT.usageName)
                val value: UsageEvent.MethodEventData = if (isInFirstLaunch) {
                    UsageEvent.MethodEventData.unknown
                } else {
                    val user = FlipboardManager.instance.currentUser
                    if (user.isLoggedIn()) {
                        if (user.isAnonymous()) {
                            UsageEvent.MethodEventData.anonymous_user
                        } else {
                            UsageEvent.MethodEventData.existing_user
                        }
                    } else {
                        UsageEvent.MethodEventData.unknown
                    }
                }
                set(UsageEvent.CommonEventData.method, value)
            }.submit()
        }
        if (!usernameOrEmailEditText.text.isNullOrBlank()) {
            submit()
        } else {
            usernameOrEmailEditText.requestFocus()
        }
    }

    /**
     * A null or blank message falls back to a try-again text. Login errors get a dialog with a
     * help button, shown through a post on the content view. Other errors get a plain
     * account-creation dialog.
     */
    private fun showError(msg: String?, login: Boolean) {
        val message = if (!msg.isNullOrBlank()) msg else getString(R.string.please_try_again_later)
        if (login) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.generic_login_err_title))
            builder.setPositiveButton(R.string.ok_button, null)
            builder.setNegativeButton(R.string.help_button) { _, _ -> IntentFactory.openUrlFragment(this, null, ConfigLoader.getConfig().AccountHelpURLString, "account_login") }
            builder.setMessage(message)
            findViewById<View>(android.R.id.content).post { builder.show() }
        } else {
            AlertDialog.Builder(this).setTitle(R.string.createaccount_failed_title).setMessage(message).setPositiveButton(R.string.ok_button, null).show()
        }
    }

    /**
     * Holds any state related to login flow that needs to survive configuration changes.
     */
    class LoginViewModel(val repository: BranchService) : BaseViewModel() {
        /**
         * Set true by the first onCreate so later recreations keep the stored screen and step.
         */
        var loaded = false
        /**
         * Set on every success path and on reopening the details page. onDestroy skips its exit
         * event when it is true.
         */
        var loggedIn = false
        /**
         * The page to show after recreation. setScreen keeps it in step with the flipper.
         */
        var screen = LoginScreen.BUTTONS
        /**
         * Replaced by the default step in the first onCreate. setInputStep keeps it current.
         */
        var step = InputStep.INPUT_EMAIL
        /**
         * The last trimmed username-or-email text. A change to it resets the step to the default.
         */
        var input = ""
    }

    companion object {
        /**
         * Builds the base intent. Briefing, skip-button and link extras are added by callers such
         * as launch.
         */
        fun create(
                context: Context,
                loginOnly: Boolean,
                inFirstLogin: Boolean,
                navFrom: String,
                setupAccountAfterLogin: Boolean
        ): Intent = Intent(context, AccountLoginActivity::class.java).apply {
            putExtra(EXTRA_IS_LOGIN_ONLY, loginOnly)
            putExtra(EXTRA_IN_FIRST_LAUNCH, inFirstLogin)
            putExtra(EXTRA_NAV_FROM, navFrom)
            putExtra(EXTRA_SETUP_ACCOUNT_AFTER_LOGIN, setupAccountAfterLogin)
        }

        /**
         * Briefing extras are added only when briefing is given. clearAllTask adds CLEAR_TOP. The
         * result comes back through callback as the data intent, and overridePendingTransition(0,
         * 0) turns off the system opening transition.
         */
        fun launch(
                sourceActivity: FlipboardActivity,
                navFrom: String,
                briefing: BriefingAction? = null,
                loginOnly: Boolean = false,
                inFirstLogin: Boolean = false,
                showSkipButton: Boolean = false,
                setupAccountAfterLogin: Boolean = true,
                clearAllTask: Boolean = false,
                requestCode: Int = 2421,
                callback: (Intent?) -> Unit
        ) {
            val intent = create(sourceActivity, loginOnly, inFirstLogin, navFrom, setupAccountAfterLogin)
            if (briefing != null) with(intent) {
                putExtra(BRIEFING_ACTION_TYPE, briefing.actionType)
                putExtra(BRIEFING_TOPIC_NAME, briefing.topicName)
            }
            intent.putExtra(EXTRA_SHOW_SKIP_BUTTON, showSkipButton)
            if (clearAllTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            sourceActivity.startActivityForResultInternal(intent, requestCode, { _, data -> callback(data) }, null)
            sourceActivity.overridePendingTransition(0, 0)
        }

        /**
         * Private keys are only read inside this class. The public keys below are shared with
         * callers that build or read these intents.
         */
        private const val EXTRA_IS_LOGIN_ONLY = "extra_is_login_only"
        private const val EXTRA_IN_FIRST_LAUNCH = "in_first_launch"
        private const val EXTRA_NAV_FROM = "extra_nav_from"

        /**
         * Set in the result intent by finishWithLogin.
         */
        const val EXTRA_LOGGED_INTO_EXISTING_ACCOUNT = "logged_into_existing_account"
        /**
         * Defaults to true through launch. When set, finishWithLogin runs the after-login setup.
         */
        const val EXTRA_SETUP_ACCOUNT_AFTER_LOGIN = "extra_setup_account_after_login"
        /**
         * Not put by create or launch. When a caller sets it, finishWithLogin starts the home
         * activity in a new task.
         */
        const val EXTRA_LAUNCH_MAIN_ACTIVITY_AFTER_LOGIN = "extra_launch_main_activity_after_login"

        /**
         * Both values must be present and non-empty for onCreate to log in with the link.
         */
        private const val EXTRA_LOGIN_LINK_EMAIL = "login_link_email"
        private const val EXTRA_LOGIN_LINK_TOKEN = "login_link_token"
        private const val EXTRA_SHOW_SKIP_BUTTON = "extra_show_skip_button"

        /**
         * Put by launch from BriefingAction. onCreate reads the type with a default of -1.
         */
        private const val BRIEFING_ACTION_TYPE = "briefing_action_type"
        private const val BRIEFING_TOPIC_NAME = "briefing_topic_name"

    }
}
