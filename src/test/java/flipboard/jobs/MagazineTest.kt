package flipboard.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import flipboard.createMagazine.CreateCustomMagazineActivity
import flipboard.service.FlipboardManager
import flipboard.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PreferenceStore

/** Create magazine: the Next button sends the title to createMagazine and the new magazine joins the user's list; a blank title is refused. */
@RunWith(RobolectricTestRunner::class)
class MagazineTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
    }

    @After
    fun stop() = server.stop()

    private fun open(title: String): CreateCustomMagazineActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateCustomMagazineActivity::class.java)
            .putExtra("magazine_type", CreateCustomMagazineActivity.MagazineType.Magazine.key)
        val activity = Robolectric.buildActivity(CreateCustomMagazineActivity::class.java, intent).setup().get()
        activity.titleView.setText(title)
        activity.descriptionView.setText("Things to cook")
        activity.createButton.performClick()
        return activity
    }

    @Test
    fun nextCreatesTheMagazine() {
        val magazines = FlipboardManager.instance.currentUser.magazines
        val before = magazines.size
        val activity = open("  Weeknight dinners ")
        val deadline = System.currentTimeMillis() + 10_000
        while (magazines.size == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val sent = server.received("createMagazine").single()
        assertEquals("Weeknight dinners", sent.param("title"))
        assertEquals("Things to cook", sent.param("description"))
        assertEquals("public", sent.param("magazineVisibility"))
        val made = magazines.last()
        assertEquals(before + 1, magazines.size)
        assertEquals("Weeknight dinners", made.title)
        assertNotNull(made.remoteid)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(made.remoteid, shadowOf(activity).resultIntent.getStringExtra("magazine_id"))
    }

    @Test
    fun blankTitleIsRefused() {
        val activity = open("   ")
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(flipboard.core.R.string.fl_account_reason_required), activity.titleInputLayout.error?.toString())
        assertTrue(server.received("createMagazine").isEmpty())
    }
}
