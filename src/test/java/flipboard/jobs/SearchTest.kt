/*
 * Opens SearchPhoneActivity against the stub server and checks the whole search round trip. The
 * checks cover the query sent as sectionSearch's q parameter, the grouped results in the result
 * pager, the section that a tapped result opens, and the suggestion list while text is typed.
 * Results fill in from the background, so each test polls in real time: it sleeps, drains the main
 * looper, and repeats until the ViewFlipper shows the wanted child or ten seconds pass.
 */
package flipboard.jobs

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.SectionActivity
import flipboard.core.R
import flipboard.gui.search.SearchPhoneActivity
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
import unnamed.PreferenceStore

/** Search: the query goes to sectionSearch, its groups show under their titles, a result opens its section. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which stop()
     * shuts down afterwards.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * The base URL preference is written before the activity is built. The term goes in as the
     * search_term extra, and null opens the screen with nothing to search.
     */
    private fun open(term: String?): SearchPhoneActivity {
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchPhoneActivity::class.java).putExtra("search_term", term)
        return Robolectric.buildActivity(SearchPhoneActivity::class.java, intent).setup().get()
    }

    /**
     * Collects every TextView's text under v, depth first in child order; views of other kinds add
     * nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun queryShowsGroupedResultsAndOpensOne() {
        val activity = open("food")
        val flipper = activity.findViewById<ViewFlipper>(R.id.search_view_result_view_flipper)
        val deadline = System.currentTimeMillis() + 10_000
        // The loop waits until the flipper shows child index 3, the state the assertions below
        // read. Sleeping lets the background fetch progress, and idling runs whatever it posted to
        // the main thread.
        while (flipper.displayedChild != 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("food", server.received("sectionSearch").single().param("q"))
        val top = activity.findViewById<ViewGroup>(R.id.search_result_tab_view_pager).getChildAt(0) as RecyclerView
        // Robolectric draws no frames, so the list is measured and laid out by hand in a box big
        // enough for every row to get a view.
        top.measure(0, 0); top.layout(0, 0, 1080, 5000)
        val shown = texts(top).map { it.lowercase() }
        // The texts are lowercased, so headings are matched whatever their case.
        assertTrue(shown.containsAll(listOf("top result", "food", "topics", "profiles", "ben editor")))

        // The row needs both the text FOOD and a click listener, which skips any label that merely
        // shows the text.
        val row = (0 until top.childCount).map { top.getChildAt(it) }.first { "FOOD" in texts(it) && it.hasOnClickListeners() }
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SectionActivity::class.java.name, next.component!!.className)
        assertEquals("flipboard/topic/food", next.getStringExtra("extra_section_id"))
    }

    @Test
    fun emptyQuerySendsNothingAndKeepsTheSuggestions() {
        val activity = open(null)
        val input = activity.findViewById<View>(R.id.search_view_input)
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        // A fixed wait and a drain give a search the chance to start, before the check that none
        // did.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The flipper is still on child 0, so the empty query changed nothing on screen.
        assertEquals(0, activity.findViewById<ViewFlipper>(R.id.search_view_result_view_flipper).displayedChild)
        assertTrue(server.received("sectionSearch").isEmpty())
    }

    @Test
    fun typedTextLeadsTheSuggestionsAndSameTitleIsDropped() {
        val activity = open(null)
        activity.findViewById<TextView>(R.id.search_view_input).text = "food"
        val flipper = activity.findViewById<ViewFlipper>(R.id.search_view_result_view_flipper)
        val list = flipper.getChildAt(1) as RecyclerView
        val deadline = System.currentTimeMillis() + 10_000
        // Both conditions are needed, since the flipper can switch to child 1 before the list's
        // adapter holds any rows.
        while ((flipper.displayedChild != 1 || list.adapter!!.itemCount == 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val rows = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
        // The typed text leads the list and occurs once, so no suggestion with that exact text is
        // kept; "Food", which differs only in case, stays.
        assertEquals("food", rows.first())
        assertEquals(1, rows.count { it == "food" })
        assertTrue("Food" in rows)
    }
}
