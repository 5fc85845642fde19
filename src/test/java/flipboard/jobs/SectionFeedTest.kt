package flipboard.jobs

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import flipboard.activities.SectionActivity
import flipboard.service.FlipboardManager
import flipboard.service.SectionFetcher
import flipboard.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opening a topic section streams its items from the backend's updateFeed and shows them. */
@RunWith(RobolectricTestRunner::class)
class SectionFeedTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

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
            waitFor { section.hasLoaded && !section.isFetching }
            assertEquals(10, section.items.size)
            SectionFetcher.loadMoreItems(section, false)
            waitFor { section.items.size == 19 }

            val pages = paged.received("updateFeed")
            assertEquals(null, pages.first().param("pageKey"))
            assertEquals("o10", pages.last().param("pageKey"))
            assertEquals(19, section.items.map { it.id }.toSet().size)
            assertTrue(section.items.any { it.title == "More travel 1" })
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(done())
    }
}
