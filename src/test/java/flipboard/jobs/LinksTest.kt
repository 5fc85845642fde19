package flipboard.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.activities.DetailActivity
import flipboard.activities.LaunchActivity
import flipboard.activities.SectionActivity
import flipboard.core.R
import flipboard.activities.ServiceLoginActivity
import flipboard.gui.board.HomeCarouselActivity
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.FlipboardUrlHandler
import flipboard.service.Section
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CommentaryDisplayType

/** A link the system hands to the app: the manifest routes it to FlipboardUrlHandler, which opens the screen it names. */
@RunWith(RobolectricTestRunner::class)
class LinksTest {
    private fun follow(link: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(FlipboardUrlHandler::class.java.name, target.name)
        view.setClassName(app, target.name)
        val handler = Robolectric.buildActivity(FlipboardUrlHandler::class.java, view).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(handler.isFinishing)
        return shadowOf(handler).nextStartedActivity
    }

    @Test
    fun deepLinksOpenTheScreenTheyName() {
        val section = follow("flipboard://showsection/flipboard%2Ftopic%2Ftravel?title=Travel")
        assertEquals(SectionActivity::class.java.name, section.component!!.className)
        assertEquals("flipboard/topic/travel", section.getStringExtra("extra_section_id"))
        assertEquals("external_link", section.getStringExtra("extra_nav_from"))

        val web = "https://flipboard.com/@ada/travel-notes-abc"
        val webSection = follow(web)
        assertEquals(SectionActivity::class.java.name, webSection.component!!.className)
        assertEquals("resolve/flipboard/url/" + URLEncoder.encode(web, "UTF-8"), webSection.getStringExtra("extra_section_id"))

        val signIn = follow("flipboard://showsignin?service=twitter")
        assertEquals(ServiceLoginActivity::class.java.name, signIn.component!!.className)
        assertEquals("twitter", signIn.getStringExtra("service"))
    }

    @Test
    fun aLinkItCannotHandleFallsBackToTheStartScreen() {
        val next = follow("flipboard://nosuchscreen")
        assertEquals(LaunchActivity.createStartIntent(RuntimeEnvironment.getApplication(), "external_link").component, next.component)
        assertEquals(HomeCarouselActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun anItemOpensInTheDetailScreen() {
        val item = FeedItem("post").apply { id = "item-1"; title = "A story"; sourceURL = "https://news.example/story"; webUrl = sourceURL }
        val section = Section(false, "flipboard/topic/travel", "topic", "Travel", "flipboard", null)
        section.addItems(listOf(item))
        FlipboardManager.instance.currentUser.addSection(section)
        val app = RuntimeEnvironment.getApplication()
        val open = SectionFragmentBuilder(section).createIntent(app, "external_link", null, null, "item-1", null)
        val sectionScreen = Robolectric.buildActivity(SectionActivity::class.java, open).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = shadowOf(sectionScreen).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("item-1", detail.getStringExtra("extra_current_item"))
        assertEquals("flipboard/topic/travel", detail.getStringExtra("extra_section_id"))
        val detailScreen = Robolectric.buildActivity(DetailActivity::class.java, detail).setup().get()
        assertEquals("https://news.example/story", shadowOf(detailScreen.webView).lastLoadedUrl)
    }

    @Test
    fun theDetailScreensCommentButtonOpensTheItemsComments() {
        val item = FeedItem("post").apply { id = "item-2"; title = "Another story"; sourceURL = "https://news.example/other"; webUrl = sourceURL }
        val section = Section(false, "flipboard/topic/food", "topic", "Food", "flipboard", null)
        section.addItems(listOf(item))
        FlipboardManager.instance.currentUser.addSection(section)
        val open = SectionFragmentBuilder(section).createIntent(RuntimeEnvironment.getApplication(), "external_link", null, null, "item-2", null)
        val detail = Robolectric.buildActivity(DetailActivity::class.java,
            shadowOf(Robolectric.buildActivity(SectionActivity::class.java, open).setup().get()).nextStartedActivity).setup().get()

        detail.findViewById<View>(R.id.detail_comment).performClick()
        val comments = shadowOf(detail).nextStartedActivity
        assertEquals(ComposeBridgeActivity::class.java.name, comments.component!!.className)
        assertEquals(CommentaryDisplayType.COMMENTS.ordinal, comments.getIntExtra("extra_commentary_display_type", -1))
        assertEquals("item-2", comments.getStringExtra("extra_feed_item_id"))
        assertEquals("flipboard/topic/food", comments.getStringExtra("extra_section_id"))
    }
}
