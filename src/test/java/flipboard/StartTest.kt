/*
 * Robolectric tests of the app's first screens. launch runs the launcher and returns the intent it
 * started. finishFirstLaunch completes topic picking against a stub server. The later-run helper
 * combines both to check that phones and tablets open the right screen showing the picked topics.
 * Steps idle the shared main looper, or poll it, until the wanted state arrives.
 */
package flipboard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FirstLaunchCoverActivity
import flipboard.activities.LaunchActivity
import flipboard.activities.TopicPickerActivity
import flipboard.core.R
import flipboard.gui.TopicTagView
import flipboard.gui.board.HomeCarouselActivity
import flipboard.home.TabletTocActivity
import flipboard.model.TocSection
import flipboard.model.TopicInfo
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PreferenceStore
import unnamed.TocGridTile
import unnamed.TopicPickerListModel

/** The start: the application class, then the launcher, which picks the first screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The launcher must finish by itself after one idle; the intent it started is what gets
     * returned.
     */
    private fun launch(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.get().isFinishing)
        return shadowOf(launcher.get()).nextStartedActivity
    }

    /** First launch as a new user ends it (as FirstLaunchTest): three topics picked, then Continue; their titles. */
    private fun finishFirstLaunch(server: StubServer): List<String> {
        // commit() writes synchronously, so the override is in place before the picker starts.
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val picker = Robolectric.buildActivity(TopicPickerActivity::class.java).setup().get()
        // Waits until the picker's model reaches the topic list.
        idleUntil { picker.topicPickerAdapter.model.state == TopicPickerListModel.State.TOPICS_LIST }
        val list = picker.findViewById<RecyclerView>(R.id.topic_picker_list)
        // An unspecified measure and a fixed 1080×1920 layout make the RecyclerView create its
        // visible rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Takes the first three tag views that carry a tag, from the topic holders in order.
        val tags = (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? TopicPickerActivity.TopicViewHolder }
            .flatMap { it.topicTagViews }.filter { it.tag != null }.take(3)
        tags.forEach(TopicTagView::performClick)
        picker.continueButton.performClick()
        idleUntil { picker.isFinishing }
        // Drains the started-activity queue, so a later launch sees only the launcher's intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        // Each tag holds the TopicInfo whose title the screen should later show.
        return tags.map { (it.tag as TopicInfo).title }
    }

    /** A later start: the launcher's screen, created, shows the sections that first launch followed. */
    private fun laterRunShowsTheFollowedSections(screen: Class<out Activity>) = StubServer.start(0).use { server ->
        val titles = finishFirstLaunch(server)
        // After first launch has finished, the launcher must lead to the given screen. use closes
        // the server once the check ends, pass or fail.
        val next = launch()
        assertEquals(screen.name, next.component!!.className)
        val activity = Robolectric.buildActivity(screen, next).setup().get()
        // Polls, for up to ten seconds, until the screen's texts include every picked title.
        idleUntil { activity.window.decorView.texts().containsAll(titles) }
    }

    @Test
    fun firstRunOpensTheFirstLaunchCover() {
        // With no first launch done, the launcher opens the cover, tagged with the firstlaunch
        // navigation source.
        val next = launch()
        assertEquals(FirstLaunchCoverActivity::class.java.name, next.component!!.className)
        assertEquals("firstlaunch", next.getStringExtra("flipboard_nav_from"))
        val cover = Robolectric.buildActivity(FirstLaunchCoverActivity::class.java, next).setup().get()
        val button = cover.findViewById<android.view.View>(R.id.first_launch_get_started_button)
        val word = button.findViewById<TextView>(R.id.icon_button_text)
        assertEquals("Get started", word.text.toString())
        // Requires the button to be visible and laid out with a nonzero size, not merely present.
        assertTrue(button.isShown && word.isShown && word.width > 0 && word.height > 0)
    }

    @Test
    fun laterRunOpensHomeOnAPhone() = laterRunShowsTheFollowedSections(HomeCarouselActivity::class.java)

    /**
     * The sw600dp qualifier gives a tablet-sized configuration, where the launcher opens the table
     * of contents.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    fun laterRunOpensTheTableOfContentsOnATablet() = laterRunShowsTheFollowedSections(TabletTocActivity::class.java)

    @Test
    @Config(qualifiers = "sw600dp")
    fun tableOfContentsShowsEachSectionAsATile() {
        // A section is added to the current user directly, without the stub server.
        FlipboardManager.instance.currentUser.addSection(Section(TocSection("flipboard/topic/food").apply { title = "Food" }))
        val toc = Robolectric.buildActivity(TabletTocActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The tiles sit in the first child of the sections container.
        val sections = toc.findViewById<ViewGroup>(R.id.toc_page_sections_container).getChildAt(0) as ViewGroup
        val titles = (0 until sections.childCount).map { (sections.getChildAt(it) as TocGridTile).findViewById<TextView>(R.id.toc_grid_tile_title).text.toString() }
        // The list of found titles is the failure message.
        assertTrue(titles.toString(), "Food" in titles)
    }
}
