/*
 * Drives the account screens under Robolectric against a stub server. Each job is checked on two
 * sides: the requests the server received, by endpoint and parameter, and the state left in the
 * manager's current user or the preference store. Login and sign-up share one path. typeEmail
 * points the app at the server and fills in the email step, enterPassword passes both steps with
 * the one Next button, and logIn waits for the login request. loggedIn then waits for the login's
 * result, so screens built after it run as a signed-in user.
 */
package flipboard.jobs

import flipboard.idleUntil
import flipboard.texts
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import flipboard.activities.AccountLoginActivity
import flipboard.activities.EditProfileActivity
import flipboard.activities.GenericActivity
import flipboard.activities.GenericFragmentActivity
import flipboard.activities.LogOutActivity
import flipboard.activities.TvVideoActivity
import flipboard.core.R
import flipboard.history.ViewHistoryActivity
import flipboard.history.ViewHistoryDatabase
import flipboard.history.ViewHistoryHelper
import flipboard.model.FeedItem
import flipboard.preference.FLPreferenceActivity
import flipboard.service.FlipboardManager
import flipboard.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AccountLoginHelper
import unnamed.DayNightModePreferenceFragment
import unnamed.FeedItemCache
import unnamed.JsonHelper
import unnamed.PreferenceStore
import unnamed.SettingsFragment

/**
 * The account jobs: email login (a wrong password is refused with the server's message), log-out, sign-up (a bad email
 * is marked invalid), profile, email and password changes, the full-screen and theme settings and the view history.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * JUnit builds a new instance for every test, so each test starts its own stub server.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun typeEmail(email: String, loginOnly: Boolean): AccountLoginActivity {
        // This is committed before the activity is built, so every request the screen makes goes
        // to this test's server rather than to any server set earlier.
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        // The tests pass loginOnly as true to sign in to an existing account and as false to sign
        // up.
        val intent = AccountLoginActivity.create(RuntimeEnvironment.getApplication(), loginOnly, false, "test", false)
        val activity = Robolectric.buildActivity(AccountLoginActivity::class.java, intent).setup().get()
        AccountLoginHelper(activity).startLogin()
        // Only the text is set and Next is not clicked; badEmailIsMarkedInvalid reads the email
        // error straight after this returns, without idling.
        activity.findViewById<EditText>(R.id.account_login_username_or_email).setText(email)
        return activity
    }

    /**
     * The same Next button serves both steps: the first click submits the email and reveals the
     * password field, and the second submits the password.
     */
    private fun enterPassword(activity: AccountLoginActivity, password: String) {
        val next = activity.findViewById<View>(R.id.account_login_email_next_button)
        next.performClick()
        // The password field shows only once the email step is accepted, so typing or clicking
        // again before it is visible would act on the wrong step.
        idleUntil { activity.findViewById<View>(R.id.account_login_password_input_layout).visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.account_login_password).setText(password)
        next.performClick()
    }

    /**
     * Returns once the login request has reached the server, not once it has been answered, so
     * callers wait for the result code or the error dialog themselves.
     */
    private fun logIn(password: String): AccountLoginActivity {
        val activity = typeEmail("ada@example.com", true)
        enterPassword(activity, password)
        idleUntil { server.received("login").isNotEmpty() }
        return activity
    }

    @Test
    fun rightPasswordLogsIn() {
        val activity = logIn("secret123")
        // The extra lives on the result intent, so it is read only after RESULT_OK shows that the
        // login finished.
        idleUntil { shadowOf(activity).resultCode == Activity.RESULT_OK }
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra(AccountLoginActivity.EXTRA_LOGGED_INTO_EXISTING_ACCOUNT, false))
        val user = FlipboardManager.instance.currentUser
        assertTrue(user.isLoggedIn())
        // The uid is looked up under "ada", the email's local part, while the request's username
        // carries the whole address; sign-up below looks its user up by the whole address instead.
        assertEquals(server.userId("ada"), user.uid)
        assertEquals("ada@example.com", server.received("login").last().param("username"))
    }

    @Test
    fun wrongPasswordIsRefused() {
        logIn("wrong-password")
        // The refusal arrives as a dialog once the server answers, so the test waits until the
        // latest dialog has a message view.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("The username or password is not correct", message)
        assertFalse(FlipboardManager.instance.currentUser.isLoggedIn())
    }

    @Test
    fun logOutMakesTheUserAnonymous() {
        loggedIn()
        // Log-out asks for confirmation: the first idle shows the dialog, its positive button
        // confirms, and the second idle lets the log-out finish before the checks.
        val activity = Robolectric.buildActivity(LogOutActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        assertFalse(FlipboardManager.instance.currentUser.isLoggedIn())
        // The false default makes this fail when the key is missing, not only when it is false.
        assertTrue(PreferenceStore.preferences().getBoolean("do_first_launch", false))
    }

    @Test
    fun signUpWithEmailCreatesTheAccount() {
        // With loginOnly false, the same two steps create an account, sent as a connect request
        // with the typed email and password.
        val activity = typeEmail("grace@example.com", false)
        enterPassword(activity, "newpass99")
        idleUntil { shadowOf(activity).resultCode == Activity.RESULT_OK }
        // The default is true here, the reverse of rightPasswordLogsIn, so a missing extra fails
        // instead of passing.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra(AccountLoginActivity.EXTRA_LOGGED_INTO_EXISTING_ACCOUNT, true))
        val sent = server.received("connect").last()
        assertEquals("grace@example.com", sent.param("email"))
        assertEquals("newpass99", sent.param("password"))
        val user = FlipboardManager.instance.currentUser
        assertTrue(user.isLoggedIn())
        assertEquals(server.userId("grace@example.com"), user.uid)
    }

    @Test
    fun badEmailIsMarkedInvalid() {
        val activity = typeEmail("grace@example", false)
        // Nothing is idled first: the error and the disabled Next button must already be in place
        // when typeEmail returns.
        val layout = activity.findViewById<TextInputLayout>(R.id.account_login_username_or_email_input_layout)
        assertEquals("Not a valid email address", layout.error.toString())
        assertFalse(activity.findViewById<View>(R.id.account_login_email_next_button).isEnabled)
    }

    /** The password step's help link opens the account-help page with a Help button in its toolbar; a mailto link on it opens a mail app. */
    @Test
    fun accountHelpPageShowsHelpButtonAndOpensMailLinks() {
        val login = typeEmail("ada@example.com", true)
        // One Next click is enough to reach the help link, and no password is typed.
        login.findViewById<View>(R.id.account_login_email_next_button).performClick()
        val helpLink = login.findViewById<View>(R.id.account_login_help_link)
        idleUntil { helpLink.visibility == View.VISIBLE }
        helpLink.performClick()
        // The login screen only asks for the help page to be started, so the page is built from
        // the intent it recorded.
        val page = Robolectric.buildActivity(GenericFragmentActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one Help label must be in the second toolbar: none would mean the button is
        // missing, and two would mean it was added twice.
        assertEquals(1, page.toolbar2.texts().count { it == page.getString(R.string.help_button) })

        // A mail app is installed, taking mailto links as mail apps declare it.
        val mailApp = ComponentName("com.example.mail", "com.example.mail.Compose")
        shadowOf(page.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(page.packageManager).addIntentFilterForActivity(mailApp,
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        val web = page.findViewById<WebView>(R.id.generic_webview_webview)
        // A true result from shouldOverrideUrlLoading means the web view does not load the mailto
        // link itself; the page has started the intent read next.
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "mailto:help@news-app.example"))
        val mail = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail?.action)
        assertEquals(Uri.parse("mailto:help@news-app.example"), mail.data)
        // No MIME type is set, so the intent can match a filter that declares a scheme but no
        // type.
        assertNull(mail.type)
    }

    /**
     * Unlike logIn, this waits for RESULT_OK, so the user is signed in before the next screen is
     * built.
     */
    private fun loggedIn() {
        val login = logIn("secret123")
        idleUntil { shadowOf(login).resultCode == Activity.RESULT_OK }
    }

    /** Signs in, types into Edit profile (the username only when given), saves, and returns what reached the server. */
    private fun saveProfile(name: String, bio: String, username: String? = null): StubServer.Request {
        loggedIn()
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        activity.nameEditText.setText(name)
        // When no username is given, the field keeps its current value, which
        // profileKeepingItsUsernameIsSaved expects to be "ada".
        username?.let { activity.usernameEditText.setText(it) }
        activity.bioEditText.setText(bio)
        val save = activity.findViewById<View>(R.id.edit_profile_save_button)
        // Save is clicked only once it is enabled, and the request is read only after the screen
        // finishes, so the last updateAccountProfile request is the one this save sent.
        idleUntil { save.isEnabled }
        save.performClick()
        idleUntil { activity.isFinishing }
        return server.received("updateAccountProfile").last()
    }

    @Test
    fun editedProfileIsSaved() {
        val sent = saveProfile("Ada Lovelace", "Wrote the first program", "ada_lovelace")
        assertEquals("Ada Lovelace", sent.param("realName"))
        assertEquals("ada_lovelace", sent.param("username"))
        assertEquals("Wrote the first program", sent.param("description"))
        // The saved name must also reach the current user's account record, not only the request.
        assertEquals("Ada Lovelace", FlipboardManager.instance.currentUser.getAccount("flipboard")!!.userService.name)
    }

    /** Keeping one's own username (which the server reports as taken) still lets the name and bio be saved. */
    @Test
    fun profileKeepingItsUsernameIsSaved() {
        val sent = saveProfile("Ada King", "Notes on the engine")
        assertEquals("Ada King", sent.param("realName"))
        assertEquals("ada", sent.param("username"))
    }

    /**
     * Builds GenericActivity with the given extra_type; the tests pass 1 where they use the
     * email-change views and 0 where they use the password views.
     */
    private fun generic(type: Int) = Robolectric.buildActivity(GenericActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), GenericActivity::class.java).putExtra("extra_type", type)).setup().get()

    @Test
    fun emailIsChanged() {
        loggedIn()
        val activity = generic(1)
        activity.findViewById<EditText>(R.id.change_email_new).setText("ada.l@example.com")
        activity.findViewById<EditText>(R.id.change_email_password).setText("secret123")
        activity.findViewById<View>(R.id.change_email_button).performClick()
        // The screen finishing marks the change as done; the new email must then be on the request
        // and on the current user's account.
        idleUntil { activity.isFinishing }
        assertEquals("ada.l@example.com", server.received("updateAccount").last().param("email"))
        assertEquals("ada.l@example.com", FlipboardManager.instance.currentUser.getAccount("flipboard")!!.userService.email)
    }

    @Test
    fun passwordIsChanged() {
        loggedIn()
        val activity = generic(0)
        activity.findViewById<EditText>(R.id.update_password_existing).setText("secret123")
        activity.findViewById<EditText>(R.id.update_password_new).setText("newsecret456")
        activity.findViewById<View>(R.id.update_password_button).performClick()
        idleUntil { activity.isFinishing }
        // Both parameters are checked, so swapping the current and the new password would fail.
        val sent = server.received("changePassword").last()
        assertEquals("secret123", sent.param("password"))
        assertEquals("newsecret456", sent.param("newPassword"))
    }

    /** The settings screen as the app opens it, on its main page. */
    private fun openSettings(): SettingsFragment {
        val activity = Robolectric.buildActivity(FLPreferenceActivity::class.java).setup().get()
        // Idling runs the pending fragment work, after which fragment_container holds the
        // SettingsFragment; otherwise the cast fails.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment
    }

    @Test
    fun fullScreenSettingIsAppliedToTheWindow() {
        val settings = openSettings()
        // A CheckBoxPreference click toggles it, so this expects fullscreen to start off and the
        // click to turn it on.
        settings.findPreference<CheckBoxPreference>("fullscreen")!!.performClick()
        assertTrue(PreferenceStore.preferences().getBoolean("fullscreen", false))
        // Masking with FLAG_FULLSCREEN checks that flag alone, whatever other flags the window
        // has.
        assertTrue(settings.requireActivity().window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
    }

    @Test
    fun darkThemeChosenInSettingsIsApplied() {
        val settings = openSettings()
        val activity = settings.requireActivity()
        settings.findPreference<Preference>("pref_key_display_theme")!!.performClick()
        // The theme entry opens the day and night page in the same container; idling lets that
        // page replace the main one before the container is read again.
        shadowOf(Looper.getMainLooper()).idle()
        // The Dark option is found by its shown title among the page's preferences; single fails
        // if no option or more than one has that title.
        val themes = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as DayNightModePreferenceFragment).preferenceScreen
        (0 until themes.preferenceCount).map { themes.getPreference(it) }.single { it.title.toString() == "Dark" }.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Settings, opened again, draws on a dark background. Only created: idling would also run the recreations that
        // AppCompat posts for the earlier tests' activities, still on its list, whose windows are gone.
        val reopened = Robolectric.buildActivity(FLPreferenceActivity::class.java).create().get()
        // A luminance under 0.1 accepts any near-black background rather than one exact colour;
        // pure black gives 0.
        assertTrue(Color.luminance((reopened.window.decorView.background as ColorDrawable).color) < 0.1f)
    }

    @Test
    fun viewHistoryListsViewedItemsNewestFirst() {
        val history = ViewHistoryDatabase.instance.viewHistoryDao()
        for ((n, title) in listOf("Older clip", "Newer clip").withIndex()) {
            val json = """{"type":"video","id":"v$n","title":"$title","sourceURL":"https://youtube.com/watch?v=$n","sourceDomain":"youtube.com"}"""
            ViewHistoryHelper.createAndInsertViewHistoryItem(JsonHelper.fromJson(FeedItem::class.java, json))
            // The item is written asynchronously, so each pass waits until the DAO call returns an
            // item with the new id.
            idleUntil { runBlocking { history.insertViewHistory(Long.MAX_VALUE, true, null, 10).any { it.id == "v$n" } } }
            // The pause keeps the two items from being created in the same millisecond, so the
            // newest-first order has only one answer.
            Thread.sleep(5)
        }
        val activity = Robolectric.buildActivity(ViewHistoryActivity::class.java).setup().get()
        // The list is found by position, as the second child of the content's first view, so a
        // change to that layout breaks the lookup.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val list = root.getChildAt(1) as RecyclerView
        // Rows are attached only after layout and binding, so the test waits for at least two
        // before reading their titles.
        idleUntil { list.childCount >= 2 }
        val titles = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
        assertEquals(listOf("Newer clip", "Older clip"), titles)
    }

    @Test
    fun tappingAViewHistoryRowCachesTheItemAndOpensIt() {
        // This item also has an h264URL, and the tap must open it in TvVideoActivity.
        val json = """{"type":"video","id":"tapped","title":"Tapped clip","sourceURL":"https://youtube.com/watch?v=t","h264URL":"https://example.com/t.mp4","sourceDomain":"youtube.com"}"""
        ViewHistoryHelper.createAndInsertViewHistoryItem(JsonHelper.fromJson(FeedItem::class.java, json))
        idleUntil { runBlocking { ViewHistoryDatabase.instance.viewHistoryDao().insertViewHistory(Long.MAX_VALUE, true, null, 10).any { it.id == "tapped" } } }
        val activity = Robolectric.buildActivity(ViewHistoryActivity::class.java).setup().get()
        val list = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as RecyclerView
        idleUntil { list.childCount > 0 }
        list.getChildAt(0).performClick()
        // The tap must have put the item into FeedItemCache, found by id among the cache's current
        // values.
        assertTrue(FeedItemCache.cache.snapshot().values.any { it.id == "tapped" })
        assertEquals(TvVideoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
