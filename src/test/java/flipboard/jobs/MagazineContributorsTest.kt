package flipboard.jobs

import android.os.Looper
import android.widget.ListView
import flipboard.activities.GenericFragmentActivity
import flipboard.descendants
import flipboard.idleUntil
import flipboard.model.Commentary
import flipboard.model.TocSection
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.stub.StubServer
import flipboard.texts
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PreferenceStore

/**
 * Remove a contributor: on the magazine's people screen the owner removes a contributor and is told whom. A class of its own, so that
 * it runs in a JVM of its own: screens and requests left over from the other magazine tests can show a snackbar of their own, which
 * takes the place of this one.
 */
@RunWith(RobolectricTestRunner::class)
class MagazineContributorsTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
    }

    @After
    fun stop() = server.stop()

    /** On the magazine's people screen, the owner long-presses a contributor and taps Remove: the snackbar names whom she removed. */
    @Test
    fun removingAContributorNamesThemInTheSnackbar() {
        val ada = signInAsAda(server)
        val magazine = Section(TocSection("flipboard/magazine/m1", "magazine").apply { userid = ada; title = "Tech Picks" })
        // Ben as the magazine's activity lists him among its contributors (the stand-in server keeps none besides the owner).
        magazine.commentaries = listOf(Commentary.create("contributor", "flipboard", server.userId("ben"), "ben", "Ben Editor", null))
        FlipboardManager.instance.currentUser.addSection(magazine)
        val intent = GenericFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), "Contributors", 16, "section", 0).putExtra("extra_section_id", magazine.remoteid)
        val activity = Robolectric.buildActivity(GenericFragmentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(flipboard.core.R.id.magazine_contributors_list)
        idleUntil { list.childCount == 4 }
        list.getChildAt(3).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val remove = activity.getString(flipboard.core.R.string.remove_button)
        activity.window.decorView.descendants().filterIsInstance<android.widget.Button>().single { it.text.toString() == remove }.performClick()
        // Until the Remove prompt has slid away, Material's SnackbarManager holds the new snackbar only weakly: run that time in one
        // pass of the looper, with no sleep in which a garbage collection could drop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("Ben Editor removed" in activity.window.decorView.texts())
    }
}
