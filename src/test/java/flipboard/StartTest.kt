package flipboard

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import flipboard.activities.FirstLaunchCoverActivity
import flipboard.activities.LaunchActivity
import flipboard.core.R
import flipboard.gui.board.HomeCarouselActivity
import flipboard.home.TabletTocActivity
import flipboard.model.TocSection
import flipboard.service.FlipboardManager
import flipboard.service.Section
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.TocGridTile

/** The start: the application class, then the launcher, which picks the first screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun launch(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.get().isFinishing)
        return shadowOf(launcher.get()).nextStartedActivity
    }

    private fun followSection() = FlipboardManager.instance.currentUser.addSection(Section(TocSection("auth/flipboard/coverstories")))

    @Test
    fun firstRunOpensTheFirstLaunchCover() {
        val next = launch()
        assertEquals(FirstLaunchCoverActivity::class.java.name, next.component!!.className)
        assertEquals("firstlaunch", next.getStringExtra("flipboard_nav_from"))
        val cover = Robolectric.buildActivity(FirstLaunchCoverActivity::class.java, next).setup().get()
        val button = cover.findViewById<android.view.View>(R.id.first_launch_get_started_button)
        val word = button.findViewById<TextView>(R.id.icon_button_text)
        assertEquals("Get started", word.text.toString())
        assertTrue(button.isShown && word.isShown && word.width > 0 && word.height > 0)
    }

    @Test
    fun laterRunOpensHomeOnAPhone() {
        followSection()
        assertEquals(HomeCarouselActivity::class.java.name, launch().component!!.className)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun laterRunOpensTheTableOfContentsOnATablet() {
        followSection()
        assertEquals(TabletTocActivity::class.java.name, launch().component!!.className)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tableOfContentsShowsEachSectionAsATile() {
        FlipboardManager.instance.currentUser.addSection(Section(TocSection("flipboard/topic/food").apply { title = "Food" }))
        val toc = Robolectric.buildActivity(TabletTocActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sections = toc.findViewById<ViewGroup>(R.id.toc_page_sections_container).getChildAt(0) as ViewGroup
        val titles = (0 until sections.childCount).map { (sections.getChildAt(it) as TocGridTile).findViewById<TextView>(R.id.toc_grid_tile_title).text.toString() }
        assertTrue(titles.toString(), "Food" in titles)
    }
}
