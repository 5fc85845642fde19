/*
 * Tests magazine and custom-feed flows under Robolectric: creating, editing, reordering and
 * sharing into magazines, and creating and editing boards. Each test starts a fresh StubServer and
 * writes its base URL into the preference override before any screen is built, so the app's
 * requests reach that server. The tests drive screens through views or Compose semantics nodes
 * using the helpers below. They then check three things: the requests the server recorded, the
 * user's in-memory sections and magazines, and what the server now holds, read back with plain URL
 * fetches. FlipboardManager.instance.currentUser outlives each test in the JVM, so tests either
 * replace the user or clear leftovers before counting.
 */
package flipboard.jobs

import flipboard.descendants
import flipboard.textColor
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.AnnotatedString
import com.flipboard.composeBridge.ComposeBridgeActivity
import com.flipboard.flip.ItemFlipActivity
import flipboard.createMagazine.CreateCustomMagazineActivity
import flipboard.activities.DetailActivity
import flipboard.model.FeedItem
import flipboard.model.TocSection
import flipboard.model.UserService
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.stub.StubServer
import flipboard.idleUntil
import flipboard.activities.FlipboardActivity
import unnamed.openMagazineEditor
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.IntentFactory
import unnamed.PresenterType
import unnamed.PreferenceStore

/**
 * Signs in as Ada, as a login leaves the user (AccountTest covers the login itself), and returns her user id; she owns "Tech Picks"
 * on the stand-in server. The magazine tests share it.
 */
internal fun signInAsAda(server: StubServer): String {
    // The id comes from the server, so the user set below matches the account the server's data
    // belongs to.
    val ada = server.userId("ada")
    val manager = FlipboardManager.instance
    // Replaces the current user outright with one holding a single flipboard service whose remote
    // id and user id are both this id; no cookies are set.
    manager.currentUser = AppUser(ada).apply { updateServices(listOf(UserService(remoteid = ada, service = "flipboard", userid = ada, cookies = null, profileSection = null))) }
    // Returns only once the flipboard account is visible on the user, so callers can send
    // signed-in requests at once.
    idleUntil { manager.currentUser.getAccount("flipboard") != null }
    return ada
}

/**
 * Create magazine: the Next button sends the title to createMagazine and the new magazine joins the user's list; a blank title is refused.
 * Custom feed: named and given a followed source on the CustomFeeds screen, Done creates the board on the server and adds it to the user's sections.
 * Edit a magazine: the settings menu's editor saves the new title and description through editMagazine.
 * Edit a custom feed: the CustomFeeds screen opened on a board renames it and swaps its sources through updateBoard.
 * Flip a shared link: ItemFlipActivity takes the link from an ACTION_SEND text and flips it into the picked magazine; text without a link is refused.
 */
@RunWith(RobolectricTestRunner::class)
class MagazineTest {
    /**
     * Assigned in start, so every test gets a server of its own and sees only its own recorded
     * requests.
     */
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        // The override must be committed before any activity builds its API client, or the app
        // would address another server.
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
    }

    @After
    fun stop() = server.stop()

    /**
     * Fills the title and a fixed description and clicks create, then returns without waiting, so
     * each caller waits on its own condition.
     */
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
        // The padded title checks that trimming happens before the request: "  Weeknight dinners "
        // must arrive as "Weeknight dinners".
        val activity = open("  Weeknight dinners ")
        // Polls for up to 10 seconds. Each pass sleeps so background work can run, then drains the
        // main looper so its callbacks land. On timeout the loop just ends and the assertions
        // below report the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (magazines.size == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single() also asserts that exactly one createMagazine request was sent.
        val sent = server.received("createMagazine").single()
        assertEquals("Weeknight dinners", sent.param("title"))
        assertEquals("Things to cook", sent.param("description"))
        assertEquals("public", sent.param("magazineVisibility"))
        // The new magazine is expected at the end of the user's list.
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
        // The pause gives any background request time to be sent, so the empty check below is not
        // made too early.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(flipboard.core.R.string.fl_account_reason_required), activity.titleInputLayout.error?.toString())
        assertTrue(server.received("createMagazine").isEmpty())
    }

    /**
     * The same 10-second poll as above. It returns quietly on timeout, leaving the failure to the
     * caller's assertions.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Builds ItemFlipActivity from a plain-text ACTION_SEND intent, the form another app's share
     * sheet sends.
     */
    private fun share(text: String) = Robolectric.buildActivity(
        ItemFlipActivity::class.java,
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
    ).setup().get()

    @Test
    fun sharedLinkIsFlippedIntoTheMagazine() {
        val ada = signInAsAda(server)
        val manager = FlipboardManager.instance

        // The magazines are there before the picker's first composition, which is all that Robolectric shows of it once
        // an earlier test's screen has left Compose's UI dispatcher waiting (later updates of the list don't reach it).
        manager.currentUser.refreshMagazines()
        waitFor { manager.currentUser.magazines.any { it.title == "Tech Picks" } }
        // The link sits between words; the assertion below expects only the URL, with " today"
        // dropped.
        val activity = share("Worth a read: https://news.example/ovens-of-the-world today")
        tap(activity, "TECH PICKS") // the picker shows titles upper-cased
        type(activity, "Ovens!")
        tap(activity, activity.getString(flipboard.core.R.string.flip_button))
        // The activity finishes once the flip succeeds, so this is the signal to check the server.
        waitFor { activity.isFinishing }

        val sent = server.received("shareWithComment").single()
        assertEquals("https://news.example/ovens-of-the-world", sent.param("url"))
        assertEquals("Ovens!", sent.param("text"))
        assertEquals(ada, sent.param("userid"))
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(flipboard.core.R.string.flipped_into_format, "Tech Picks"), ShadowToast.getTextOfLatestToast())
        // The feed is addressed by the magazine's magazineTarget, not its remoteid.
        val target = manager.currentUser.magazines.first { it.title == "Tech Picks" }.magazineTarget
        val feed = URL(server.baseUrl() + "v1/users/updateFeed/$ada?sections=flipboard/magazine/$target").readText()
        assertTrue(feed.contains("https://news.example/ovens-of-the-world"))
    }

    @Test
    fun sharedTextWithoutALinkIsRefused() {
        val activity = share("just some words, no link")
        shadowOf(Looper.getMainLooper()).idle()
        // Text without a link gives no presenter, and the activity finishes with the generic error
        // toast.
        assertNull(activity.currentPresenter)
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(flipboard.core.R.string.flip_error_generic), ShadowToast.getTextOfLatestToast())
        assertTrue(server.received("shareWithComment").isEmpty())
    }

    /** Flipping a story that names its author but no source from its detail screen attributes it to the author alone. */
    @Test
    fun flippingAStoryWithoutASourceAttributesItToItsAuthorAlone() {
        signInAsAda(server)
        val user = FlipboardManager.instance.currentUser
        user.addSection(Section(false, "flipboard/topic/food", "topic", "Food", "flipboard", null))
        // The user's saved sections outlive a test in this JVM, so the story goes into the one the user holds.
        user.findSection("flipboard/topic/food")!!.addItems(listOf(FeedItem("post").apply {
            id = "item-3"; title = "Ovens"; sourceURL = "https://news.example/ovens"; webUrl = sourceURL; authorDisplayName = "Ben Editor" }))
        // Opens the detail screen on item-3 within the food section it was just added to.
        val open = IntentFactory.createItemDetailIntent(RuntimeEnvironment.getApplication(), "item-3", "flipboard/topic/food", "layout", false)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, open).setup().get()
        detail.findViewById<View>(flipboard.core.R.id.detail_flip).performClick()
        // The flip button starts another activity, and the attribution name travels in its intent.
        assertEquals("Ben Editor", shadowOf(detail).nextStartedActivity.getStringExtra("itemAttributionName"))
    }

    /**
     * Walks the view tree depth first. A Compose host (ViewRootForTest) yields all its semantics
     * nodes, another ViewGroup is searched child by child, and any other view yields nothing.
     * Merged nodes fold child text into clickable parents; unmerged nodes keep text fields
     * separate.
     */
    private fun composeNodes(root: View, merged: Boolean): List<SemanticsNode> = when (root) {
        is ViewRootForTest -> root.semanticsOwner.getAllSemanticsNodes(merged)
        is ViewGroup -> (0 until root.childCount).flatMap { composeNodes(root.getChildAt(it), merged) }
        else -> emptyList()
    }

    /**
     * Advances the looper 800 ms so the composition settles first. single() throws unless exactly
     * one editable node exists, so screens with two fields set them directly instead.
     */
    private fun type(activity: Activity, text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        val field = composeNodes(activity.window.decorView, false).single { it.config.getOrNull(SemanticsActions.SetText) != null }
        // Invoking SetText replaces the field's whole content with the given text.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** Taps the clickable node labelled [label], waiting for it while the screen loads in the background. */
    private fun tap(activity: Activity, label: String) {
        // A var captured by the lambda so the match found inside waitFor survives it.
        var node: SemanticsNode? = null
        waitFor {
            // Each poll also advances simulated time by 100 ms, on top of waitFor's real sleep, so
            // delayed main-thread work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Uses the merged tree so a row's label counts as its own text. A node matches only
            // when one of its texts equals the label exactly and it has an OnClick action.
            node = composeNodes(activity.window.decorView, true).firstOrNull { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } && n.config.getOrNull(SemanticsActions.OnClick) != null
            }
            node != null
        }
        // If waitFor timed out, node is still null and the test fails here with a
        // NullPointerException.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun doneCreatesTheCustomFeed() {
        val ada = signInAsAda(server)
        val user = FlipboardManager.instance.currentUser
        // The Food section is added so the picker lists it as a source.
        user.addSection(Section(TocSection("flipboard/topic/food").apply { title = "Food" }))
        // The user's saved sections outlive a test in this JVM, and each test's server numbers its boards afresh.
        user.sections.removeAll { it.tocSection.feedType == "board" }
        val intent = ComposeBridgeActivity.createIntent(RuntimeEnvironment.getApplication(), PresenterType.CustomFeeds).putExtra("extra_nav_from", "home_carousel")
        val activity = Robolectric.buildActivity(ComposeBridgeActivity::class.java, intent).setup().get()
        // Padded on purpose: the createBoard title below must arrive trimmed as "Kitchen".
        type(activity, " Kitchen ")
        tap(activity, "Food")
        tap(activity, activity.getString(flipboard.core.R.string.done_button))
        waitFor { activity.isFinishing }

        val sent = server.received("createBoard").single()
        assertEquals("Kitchen", sent.param("title"))
        // params returns every addSection value, so this asserts Food is the only source added.
        assertEquals(listOf("flipboard/topic/food"), sent.params("addSection"))
        val board = user.sections.single { it.tocSection.feedType == "board" }
        assertEquals("Kitchen", board.title)
        // Reads the user's boards back from the server to confirm the new board's id is stored
        // there.
        assertTrue(URL(server.baseUrl() + "v1/flipboard/boards/$ada").readText().contains(board.tocSection.boardId!!))
    }

    /**
     * A minimal FlipboardActivity that only supplies the screen name, used as the screen
     * openMagazineEditor starts from.
     */
    class HostActivity : FlipboardActivity() {
        override fun getScreenName() = "test"
    }

    /** Under Dark (here the system's, which the app follows), the editor's heading and typed title read light. */
    @Test
    @Config(qualifiers = "night")
    fun editorSavesTheMagazinesNewTitle() {
        val ada = signInAsAda(server)
        val user = FlipboardManager.instance.currentUser
        user.refreshMagazines()
        waitFor { user.magazines.any { it.title == "Tech Picks" } }
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        openMagazineEditor(host, user.magazines.first { it.title == "Tech Picks" }, "magazine")
        // The editor is built from the intent the host tried to start.
        val activity = Robolectric.buildActivity(ComposeBridgeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        // Takes the first two editable nodes in tree order as title then description; the editor
        // must keep that order.
        val (title, description) = composeNodes(activity.window.decorView, false).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        title.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(" Tech Reads "))
        description.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("The best of the week"))
        val heading = composeNodes(activity.window.decorView, false).single { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(flipboard.core.R.string.edit_magazine_title) } }
        // Luminance above 0.5 counts as light. The colors are the failure message, so a failing
        // run shows their values.
        val colors = listOf(heading, title).map { it.textColor() }
        assertTrue(colors.toString(), colors.all { it.luminance() > 0.5f })
        tap(activity, activity.getString(flipboard.core.R.string.done_button))
        waitFor { activity.isFinishing }

        val sent = server.received("editMagazine").single()
        // The four values must be sent in this order, with the title already trimmed.
        assertEquals(listOf("public", "Tech Reads", "The best of the week", "false"), sent.params("value"))
        assertTrue(user.magazines.any { it.title == "Tech Reads" && it.description == "The best of the week" })
        val held = URL(server.baseUrl() + "v1/curator/magazines/$ada?ownerid=$ada").readText()
        // Checks for the new title and the absence of the old one, so a rename passes but an added
        // second magazine fails.
        assertTrue(held.contains("\"Tech Reads\"") && !held.contains("\"Tech Picks\""))
    }

    @Test
    fun editingACustomFeedSwapsItsSources() {
        val ada = signInAsAda(server)
        val user = FlipboardManager.instance.currentUser
        // The board is created straight through the API client; blockingFirst waits for the reply,
        // whose results must hold exactly one section.
        val board = Section(FlipboardManager.instance.apiClient.getService().createBoard("Kitchen", "", listOf("flipboard/topic/food")).blockingFirst().results.single())
        user.addSection(board)
        // Travel is followed so the board editor can offer it as a source.
        user.addSection(Section(TocSection("flipboard/topic/travel").apply { title = "Travel" }))
        val intent = ComposeBridgeActivity.createIntent(RuntimeEnvironment.getApplication(), PresenterType.CustomFeeds)
            .putExtra("extra_section_id", board.remoteid).putExtra("extra_nav_from", "section")
        val activity = Robolectric.buildActivity(ComposeBridgeActivity::class.java, intent).setup().get()
        type(activity, "Kitchen and trips")
        // Food is already in the board, so tapping it deselects it, while tapping Travel selects
        // Travel.
        tap(activity, "Food")
        tap(activity, "Travel")
        tap(activity, activity.getString(flipboard.core.R.string.done_button))
        waitFor { activity.isFinishing }

        // last() rather than single() allows for more than one updateBoard request and checks the
        // latest.
        val sections = server.received("updateBoard").last()
        assertEquals(listOf("flipboard/topic/travel"), sections.params("addSection"))
        assertEquals(listOf("flipboard/topic/food"), sections.params("removeSection"))
        val held = URL(server.baseUrl() + "v1/flipboard/boards/$ada?boardIds=${board.tocSection.boardId}").readText()
        assertTrue(held.contains("Kitchen and trips") && held.contains("flipboard/topic/travel") && !held.contains("flipboard/topic/food"))
        // The section object held here is updated in place, not replaced.
        assertEquals("Kitchen and trips", board.title)
    }

    @Test
    fun addToHomeAlsoFavoritesTheNewMagazine() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateCustomMagazineActivity::class.java)
            .putExtra("magazine_type", CreateCustomMagazineActivity.MagazineType.Magazine.key).putExtra("add_to_home", true)
        val activity = Robolectric.buildActivity(CreateCustomMagazineActivity::class.java, intent).setup().get()
        activity.titleView.setText("Weeknight dinners")
        activity.createButton.performClick()
        waitFor { activity.isFinishing }

        val id = shadowOf(activity).resultIntent.getStringExtra("magazine_id")
        assertEquals(id, FlipboardManager.instance.currentUser.magazines.first().remoteid)
        assertEquals(id, server.received("addCarouselFavorites").single().param("sectionId"))
    }

    @Test
    fun moveToTopPutsTheMagazineFirst() {
        val ada = signInAsAda(server)
        val user = FlipboardManager.instance.currentUser
        // A second magazine is made on the server directly, so the refresh below leaves the user
        // with two.
        FlipboardManager.instance.apiClient.getService().createMagazine("Weeknight dinners", "", "public").blockingFirst()
        user.refreshMagazines()
        waitFor { user.magazines.size == 2 }
        val activity = Robolectric.buildActivity(flipboard.activities.ProfileActivity::class.java).setup().get()
        val grid = (activity.supportFragmentManager.findFragmentByTag("PROFILE")!!.view as unnamed.ProfilePageView).adapterList
        var tile: unnamed.MagazineGridController.TileViewHolder? = null
        // Position 1 is the second tile, the new magazine, which must end up at index 0 once
        // moved.
        waitFor { tile = grid.recyclerView.findViewHolderForAdapterPosition(1) as? unnamed.MagazineGridController.TileViewHolder; tile != null }
        tile!!.overlaidIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The action sheet opens in a window of its own; its menu is the first ListView of the
        // newest window.
        val menu = android.view.WindowManagerGlobal.getInstance().windowViews.last().descendants().filterIsInstance<android.widget.ListView>().first()
        val moveToTop = activity.getString(flipboard.core.R.string.action_sheet_move_to_top)
        // The row is found by comparing each adapter item's text with the label.
        menu.performItemClick(null, (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == moveToTop }, 0)

        val moved = (grid.items[0] as unnamed.TocEntry.MagazineEntry).magazine
        assertEquals("Weeknight dinners", moved.title)
        // The move request is sent in the background, so the test waits for it rather than reading
        // the recorded requests at once.
        assertEquals(moved.magazineTarget, server.awaitReceived("moveMagazineAfterMagazine", 1, 5000).single().param("moveId"))
        val held = URL(server.baseUrl() + "v1/curator/magazines/$ada?ownerid=$ada").readText()
        // Requires the new title to appear before the old one. With indices 10 and 50, 10 in 0
        // until 50 passes; a missing title gives -1 and fails.
        assertTrue(held.indexOf("Weeknight dinners") in 0 until held.indexOf("Tech Picks"))
    }
}
