package flipboard.jobs

import flipboard.descendants
import flipboard.idleUntil
import flipboard.texts
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import flipboard.activities.SectionActivity
import flipboard.gui.FLMediaView
import flipboard.gui.actionbar.FLToolbar
import flipboard.model.FeedItem
import flipboard.model.TocSection
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.service.SectionFetcher
import flipboard.stub.StubServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CommentsActivity
import unnamed.NglSettings
import unnamed.PackageActionBar
import unnamed.PackageFeedAdapter
import unnamed.PreferenceStore
import unnamed.StoryboardView

/** Opening a topic section streams its items from the backend's updateFeed and shows them. */
@RunWith(RobolectricTestRunner::class)
class SectionFeedTest {
    private val server = StubServer.start(0)

    private var opened: org.robolectric.android.controller.ActivityController<SectionActivity>? = null

    @After
    fun stop() {
        opened?.pause()?.stop()?.destroy()
        server.stop()
    }

    /** The titles of the stories the stub server holds under the food topic. */
    private fun foodTitles(): Set<String> {
        val data = JsonParser.parseReader(StubServer::class.java.getResourceAsStream("/stub-data.json")!!.reader()).asJsonObject
        return data.getAsJsonArray("items").map { it.asJsonObject }
            .filter { item -> item.getAsJsonArray("topics").any { it.asString == "food" } }
            .map { it.get("title").asString }.toSet()
    }

    private fun shownTexts(v: View): List<String> = when {
        v is TextView && v.isShown -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun sectionShowsTheItemsTheServerSends() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("flipboard_settings", Context.MODE_PRIVATE).edit()
            .putString("pref_key_flap_base_url_override", server.baseUrl()).commit()

        val intent = Intent(app, SectionActivity::class.java).putExtra("extra_section_id", "flipboard/topic/food")
        val activity = Robolectric.buildActivity(SectionActivity::class.java, intent).setup().get()
        val expected = foodTitles()
        val deadline = System.currentTimeMillis() + 10_000
        // The pages are laid out on the main thread after the section reports that it has loaded.
        while (!(activity.section.hasLoaded && shownTexts(activity.window.decorView).containsAll(expected)) &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals("flipboard/topic/food", server.received("updateFeed").first().param("sections"))
        assertTrue(expected.isNotEmpty())
        assertEquals(expected, activity.section.items.map { it.title }.toSet())
        assertTrue(shownTexts(activity.window.decorView).containsAll(expected))
    }

    /** Opened with no section to show, the screen closes at once and is destroyed without fault. */
    @Test
    fun aSectionScreenWithNoSectionCloses() {
        val controller = Robolectric.buildActivity(SectionActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SectionActivity::class.java)).create()
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }

    @Test
    fun theNextPageLoadsAsTheReaderGoesOn() {
        val data = JsonParser.parseReader(StubServer::class.java.getResourceAsStream("/stub-data.json")!!.reader()).asJsonObject
        for (n in 1..12) data.getAsJsonArray("items").add(JsonObject().apply {
            addProperty("id", "more-$n"); addProperty("title", "More travel $n"); addProperty("excerpt", "Travel story $n.")
            addProperty("url", "https://travel.example/more-$n"); addProperty("domain", "travel.example"); addProperty("author", "Cook")
            add("topics", JsonArray().apply { add("travel") }); addProperty("ageMinutes", 1000 + n)
        })
        StubServer.start(0, data.toString().byteInputStream()).use { paged ->
            RuntimeEnvironment.getApplication().getSharedPreferences("flipboard_settings", Context.MODE_PRIVATE).edit()
                .putString("pref_key_flap_base_url_override", paged.baseUrl()).commit()
            val section = FlipboardManager.instance.currentUser.getOrCreateSection("flipboard/topic/travel", null, null, null, null)
            // What the section screen's paginator calls: first the opening fetch, then, near the end, the next page.
            SectionFetcher.loadMoreItems(section, false)
            idleUntil { section.hasLoaded && !section.isFetching }
            assertEquals(10, section.items.size)
            SectionFetcher.loadMoreItems(section, false)
            idleUntil { section.items.size == 19 }

            val pages = paged.received("updateFeed")
            assertEquals(null, pages.first().param("pageKey"))
            assertEquals("o10", pages.last().param("pageKey"))
            assertEquals(19, section.items.map { it.id }.toSet().size)
            assertTrue(section.items.any { it.title == "More travel 1" })

            // A refresh (what the section page's pull calls) starts the feed over; reading on loads the next page again.
            FeedUpdater.refreshSection(section, false, true)
            idleUntil { section.items.size == 10 && !section.isFetching }
            SectionFetcher.loadMoreItems(section, false)
            idleUntil { section.items.size == 19 }
            assertEquals("o10", paged.received("updateFeed").last().param("pageKey"))
        }
    }

    private fun openLoaded(sectionId: String): SectionActivity {
        RuntimeEnvironment.getApplication().getSharedPreferences("flipboard_settings", Context.MODE_PRIVATE).edit()
            .putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), SectionActivity::class.java).putExtra("extra_section_id", sectionId)
        val controller = Robolectric.buildActivity(SectionActivity::class.java, intent).setup().also { opened = it }
        // A section shown in night mode (as in the scrolling display mode) recreates its screen: the controller holds the new one.
        idleUntil { controller.get().let { it.section.hasLoaded && !it.section.isFetching && shownTexts(it.window.decorView).isNotEmpty() } }
        return controller.get()
    }

    /** A pull on the section's SwipeRefreshLayout, which calls the listener that the section view set on it. */
    private fun pullToRefresh(activity: SectionActivity) {
        fun find(v: View): SwipeRefreshLayout? = v as? SwipeRefreshLayout
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val layout = find(activity.window.decorView)!!
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun itemViewsLoadTheStoriesImagesInTheirShape() {
        val activity = openLoaded("flipboard/topic/travel")
        // Under the default (legacy) graphics the images are fetched but not decoded; the start's native graphics shows them.
        idleUntil { server.received("img").isNotEmpty() }
        val shown = activity.window.decorView.descendants().filterIsInstance<FLMediaView>().filter { it.isShown }
        assertTrue(shown.isNotEmpty())
        // The server's images are 800 by 450.
        shown.forEach { assertTrue(it.width > 0); assertEquals(it.width * 450 / 800, it.height) }
    }

    @Test
    fun theRefreshShowsWhatTheServerGotSinceTheSectionLoaded() {
        val activity = openLoaded("flipboard/magazine/m1")
        val comet = "A comet you can see without a telescope"
        assertTrue(comet !in shownTexts(activity.window.decorView))
        // Ada flips one more story into her magazine, on the server.
        val flip = URL(server.baseUrl() + "v1/social/shareWithComment?userid=1001").openConnection() as HttpURLConnection
        flip.requestMethod = "POST"; flip.doOutput = true
        flip.outputStream.use { it.write("target=m1&oid=item-05".toByteArray()) }
        assertTrue(flip.inputStream.reader().readText().contains("\"success\":true"))

        val before = server.received("updateFeed").size
        pullToRefresh(activity)
        idleUntil { comet in shownTexts(activity.window.decorView) }
        assertEquals(before + 1, server.received("updateFeed").size)
        assertTrue(activity.section.items.any { it.title == comet })
    }

    @Test
    fun whenARefreshFailsTheErrorSnackbarShows() {
        val activity = openLoaded("flipboard/topic/science")
        val shown = activity.section.items.map { it.title }
        server.stop()
        pullToRefresh(activity)
        idleUntil { "Something went wrong." in shownTexts(activity.window.decorView) }
        assertEquals(shown, activity.section.items.map { it.title })
    }

    /** With the scrolling display mode chosen, a section opens on its scrolling feed page, which lists the section's stories. */
    @Test
    fun inScrollModeASectionShowsItsFeedPage() {
        // What choosing "Scroll" in the feed display mode setting calls.
        NglSettings.setNglEnabled(true)
        openLoaded("flipboard/topic/food")
        val food = foodTitles()
        fun feed() = opened!!.get().window.decorView.descendants().filterIsInstance<RecyclerView>().singleOrNull { it.adapter is PackageFeedAdapter }
        idleUntil { feed()?.let { f -> f.isShown && shownTexts(f).any { it in food } } == true }
        assertEquals("flipboard/topic/food", server.received("updateFeed").first().param("sections"))
    }

    /** A storyboard whose items came back empty still binds, as one placeholder page under its title. */
    @Test
    fun anEmptyStoryboardBindsUnderItsTitle() {
        val activity = openLoaded("flipboard/topic/travel")
        val storyboard = StoryboardView(activity)
        storyboard.bindItem(null, activity.section, FeedItem("storyboard").apply { title = "Weekend reads"; items = emptyList() })
        assertTrue(storyboard.texts().containsAll(listOf("Weekend reads", "1 of 1")))
    }

    /** The info sheet of a followed magazine, opened from its page header, is back on the same magazine once the screen is recreated. */
    @Test
    fun theMagazineInfoSheetOutlivesARecreatedScreen() {
        PreferenceStore.preferences().edit().putBoolean("pref_key_enable_venetia_magazine_info_sheet", true)
            .putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        // A followed magazine, already fetched (as the app fetches the sections the user follows).
        val magazine = Section(TocSection("flipboard/magazine/m2", "magazine").apply { title = "Weekend Reads" })
        FlipboardManager.instance.currentUser.addSection(magazine)
        SectionFetcher.loadMoreItems(magazine, false)
        idleUntil { magazine.hasLoaded && !magazine.isFetching }
        val activity = openLoaded("flipboard/magazine/m2")
        activity.window.decorView.descendants().filterIsInstance<FLToolbar>().first { it.isShown && it.hasOnClickListeners() }.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("Magazine Info") != null }
        opened!!.recreate()
        val sheet = opened!!.get().supportFragmentManager.findFragmentByTag("Magazine Info") as CommentsActivity
        assertEquals("flipboard/magazine/m2", sheet.section.remoteid)
    }

    /** In scroll mode, the Share entry of a followed topic's menu hands the topic to the device's share sheet. */
    @Test
    fun theSectionMenusShareEntryOpensTheShareSheet() {
        NglSettings.setNglEnabled(true)
        // The device's share sheet.
        val chooser = android.content.ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(chooser)
            addIntentFilterForActivity(chooser, android.content.IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        FlipboardManager.instance.currentUser.addSection(Section(TocSection("flipboard/topic/sports", "topic").apply { title = "Sports" }))
        val activity = openLoaded("flipboard/topic/sports")
        activity.window.decorView.descendants().filterIsInstance<PackageActionBar>().first { it.isShown }.overflowButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = android.view.WindowManagerGlobal.getInstance().windowViews.last().descendants().filterIsInstance<android.widget.ListView>().first()
        val share = activity.getString(flipboard.core.R.string.share_button)
        // The section's web address, which the stand-in server leaves out of its metadata: set last, as each refresh of the feed clears it.
        activity.section.meta.sourceURL = "https://flipboard.com/topic/sports"
        menu.performItemClick(null, (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == share }, 0)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val text = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://flipboard.com/topic/sports"))
    }
}
