package flipboard.jobs

import flipboard.activities.FlipboardActivity
import flipboard.model.FeedItem
import flipboard.model.TocSection
import flipboard.model.UserService
import flipboard.service.Account2
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.stub.StubServer
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.PreferenceStore
import unnamed.SocialActions

/** Liking an item: the item shows it as liked at once and the server records the user's like; a second tap unlikes. */
@RunWith(RobolectricTestRunner::class)
class SocialTest {
    class HostActivity : FlipboardActivity() {
        override fun getScreenName() = "test"
    }

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun likingAnItemReachesTheServerAndUnlikingTakesItBack() {
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val manager = FlipboardManager.instance
        // Signed in as ada, as a login leaves the user (AccountTest covers the login itself).
        val ada = server.userId("ada")
        manager.currentUser = Account2(ada).apply { updateServices(listOf(UserService(remoteid = ada, service = "flipboard", userid = ada, cookies = null, profileSection = null))) }
        val deadline = System.currentTimeMillis() + 5000
        while (manager.currentUser.getAccount("flipboard") == null && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val section = Section(TocSection("flipboard/topic/technology"))
        val item = FeedItem("post").apply { socialActivityId = "item-05"; canLike = true; service = "flipboard" }

        SocialActions.toggleLike(activity, section, item, "layout", null, item.service, false)
        assertTrue(item.isLiked)
        val like = server.awaitReceived("like", 1, 5000).single()
        assertEquals(ada, like.uid)
        assertEquals("item-05", like.param("oid"))
        assertTrue(likers().contains("\"userid\":\"$ada\""))

        SocialActions.toggleLike(activity, section, item, "layout", null, item.service, false)
        assertFalse(item.isLiked)
        assertEquals("item-05", server.awaitReceived("unlike", 1, 5000).single().param("oid"))
        assertFalse(likers().contains("\"userid\":\"$ada\""))
    }

    /** What the server holds: the likes on item-05, as another user sees them. */
    private fun likers() = URL(server.baseUrl() + "v1/social/likes/" + server.userId("ben") + "?oid=item-05").readText()
}
