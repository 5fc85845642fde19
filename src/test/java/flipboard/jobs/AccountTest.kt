package flipboard.jobs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import flipboard.activities.AccountLoginActivity
import flipboard.core.R
import flipboard.service.FlipboardManager
import flipboard.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AccountLoginHelper
import unnamed.PreferenceStore

/** Email login: the right password makes the account the current user; a wrong one is refused with the server's message. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun logIn(password: String): AccountLoginActivity {
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val intent = AccountLoginActivity.create(RuntimeEnvironment.getApplication(), true, false, "test", false)
        val activity = Robolectric.buildActivity(AccountLoginActivity::class.java, intent).setup().get()
        AccountLoginHelper(activity).startLogin()
        val next = activity.findViewById<View>(R.id.account_login_email_next_button)
        activity.findViewById<EditText>(R.id.account_login_username_or_email).setText("ada@example.com")
        next.performClick()
        idleUntil { activity.findViewById<View>(R.id.account_login_password_input_layout).visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.account_login_password).setText(password)
        next.performClick()
        idleUntil { server.received("login").isNotEmpty() }
        return activity
    }

    @Test
    fun rightPasswordLogsIn() {
        val activity = logIn("secret123")
        idleUntil { shadowOf(activity).resultCode == Activity.RESULT_OK }
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra(AccountLoginActivity.EXTRA_LOGGED_INTO_EXISTING_ACCOUNT, false))
        val user = FlipboardManager.instance.currentUser
        assertTrue(user.isLoggedIn())
        assertEquals(server.userId("ada"), user.uid)
        assertEquals("ada@example.com", server.received("login").last().param("username"))
    }

    @Test
    fun wrongPasswordIsRefused() {
        logIn("wrong-password")
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("The username or password is not correct", message)
        assertFalse(FlipboardManager.instance.currentUser.isLoggedIn())
    }
}
