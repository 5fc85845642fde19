/*
 * Follows links and items into the screens they open, under Robolectric. follow resolves a
 * browsable VIEW intent through the package manager as the system would, runs the handler it names
 * and returns the intent that handler started. The item tests add a one-item Section to the
 * current user and open it from an intent naming the section and the item id. Robolectric starts
 * no activity itself, so each next screen is built from the started intent its shadow records.
 */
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
import flipboard.model.toValidItem
import flipboard.service.FlipboardManager
import flipboard.service.FlipboardUrlHandler
import flipboard.service.Section
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CommentaryDisplayType
import unnamed.CustomTabsActions
import unnamed.CustomTabsHelper
import unnamed.ConfigLoader
import unnamed.ReaderViewBottomSheet
import unnamed.ReaderWebViewClient

/** A link the system hands to the app: the manifest routes it to FlipboardUrlHandler, which opens the screen it names. */
@RunWith(RobolectricTestRunner::class)
class LinksTest {
    private fun follow(link: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity uses the manifest's intent filters, so the routing is checked rather
        // than assumed; the !! fails the test when nothing matches.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(FlipboardUrlHandler::class.java.name, target.name)
        // setClassName makes the intent explicit, naming the resolved handler.
        view.setClassName(app, target.name)
        val handler = Robolectric.buildActivity(FlipboardUrlHandler::class.java, view).setup().get()
        // Idling runs the posted work, so the handler has started its target and finished before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(handler.isFinishing)
        return shadowOf(handler).nextStartedActivity
    }

    @Test
    fun deepLinksOpenTheScreenTheyName() {
        // The section id arrives encoded, with %2F for each slash, and must reach the section
        // screen decoded, with its slashes back.
        val section = follow("flipboard://showsection/flipboard%2Ftopic%2Ftravel?title=Travel")
        assertEquals(SectionActivity::class.java.name, section.component!!.className)
        assertEquals("flipboard/topic/travel", section.getStringExtra("extra_section_id"))
        assertEquals("external_link", section.getStringExtra("extra_nav_from"))

        val web = "https://flipboard.com/@ada/travel-notes-abc"
        val webSection = follow(web)
        assertEquals(SectionActivity::class.java.name, webSection.component!!.className)
        // A web address is wrapped whole, form-encoded after a resolve prefix, e.g. : becomes %3A,
        // / becomes %2F and @ becomes %40.
        assertEquals("resolve/flipboard/url/" + URLEncoder.encode(web, "UTF-8"), webSection.getStringExtra("extra_section_id"))

        val signIn = follow("flipboard://showsignin?service=twitter")
        assertEquals(ServiceLoginActivity::class.java.name, signIn.component!!.className)
        assertEquals("twitter", signIn.getStringExtra("service"))
    }

    @Test
    fun aLinkItCannotHandleFallsBackToTheStartScreen() {
        val next = follow("flipboard://nosuchscreen")
        // The fallback must be exactly the component that createStartIntent builds, which is the
        // home carousel, started with CLEAR_TOP so any screens above an existing home are cleared.
        assertEquals(LaunchActivity.createStartIntent(RuntimeEnvironment.getApplication(), "external_link").component, next.component)
        assertEquals(HomeCarouselActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // A link to open a web page that names no page.
        assertEquals(HomeCarouselActivity::class.java.name, follow("flipboard://openurl").component!!.className)
    }

    @Test
    fun anItemOpensInTheDetailScreen() {
        // webUrl equals sourceURL, and the section goes into the current user so the screens can
        // find it by its id.
        val item = FeedItem("post").apply { id = "item-1"; title = "A story"; sourceURL = "https://news.example/story"; webUrl = sourceURL }
        val section = Section(false, "flipboard/topic/travel", "topic", "Travel", "flipboard", null)
        section.addItems(listOf(item))
        FlipboardManager.instance.currentUser.addSection(section)
        val app = RuntimeEnvironment.getApplication()
        // The item id among the arguments makes the section screen start DetailActivity for that
        // item at once.
        val open = SectionFragmentBuilder(section).createIntent(app, "external_link", null, null, "item-1", null)
        val sectionScreen = Robolectric.buildActivity(SectionActivity::class.java, open).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = shadowOf(sectionScreen).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("item-1", detail.getStringExtra("extra_current_item"))
        assertEquals("flipboard/topic/travel", detail.getStringExtra("extra_section_id"))
        val detailScreen = Robolectric.buildActivity(DetailActivity::class.java, detail).setup().get()
        // The shadow keeps the last URL loaded, which must be the item's source URL.
        assertEquals("https://news.example/story", shadowOf(detailScreen.webView).lastLoadedUrl)
    }

    @Test
    fun theDetailScreensCommentButtonOpensTheItemsComments() {
        val item = FeedItem("post").apply { id = "item-2"; title = "Another story"; sourceURL = "https://news.example/other"; webUrl = sourceURL }
        val section = Section(false, "flipboard/topic/food", "topic", "Food", "flipboard", null)
        section.addItems(listOf(item))
        FlipboardManager.instance.currentUser.addSection(section)
        val open = SectionFragmentBuilder(section).createIntent(RuntimeEnvironment.getApplication(), "external_link", null, null, "item-2", null)
        // The section screen is built only to get the DetailActivity intent it starts.
        val detail = Robolectric.buildActivity(DetailActivity::class.java,
            shadowOf(Robolectric.buildActivity(SectionActivity::class.java, open).setup().get()).nextStartedActivity).setup().get()

        detail.findViewById<View>(R.id.detail_comment).performClick()
        val comments = shadowOf(detail).nextStartedActivity
        assertEquals(ComposeBridgeActivity::class.java.name, comments.component!!.className)
        // The display type travels as an ordinal, and -1 is the default, so a missing extra fails.
        assertEquals(CommentaryDisplayType.COMMENTS.ordinal, comments.getIntExtra("extra_commentary_display_type", -1))
        assertEquals("item-2", comments.getStringExtra("extra_feed_item_id"))
        assertEquals("flipboard/topic/food", comments.getStringExtra("extra_section_id"))
    }

    @Test
    fun theReaderViewButtonOpensTheArticleTextInTheReaderSheet() {
        // Reader view is off unless the served config turns it on.
        ConfigLoader.getConfig().javaClass.getDeclaredField("ReaderEnabled").apply { isAccessible = true }.setBoolean(ConfigLoader.getConfig(), true)
        // The page is never really fetched; the test calls onPageFinished itself.
        val url = "http://127.0.0.1:9/long-read"
        val item = FeedItem("post").apply { id = "item-3"; title = "A long read"; sourceURL = url; webUrl = url }
        val section = Section(false, "flipboard/topic/science", "topic", "Science", "flipboard", null)
        section.addItems(listOf(item))
        FlipboardManager.instance.currentUser.addSection(section)
        val open = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java)
            .putExtra("extra_section_id", "flipboard/topic/science").putExtra("extra_current_item", "item-3")
        val detail = Robolectric.buildActivity(DetailActivity::class.java, open).setup().get()
        // Until the page finishes and the extraction answers, the reader button stays hidden.
        assertEquals(View.GONE, detail.readerViewButton.visibility)

        // Robolectric's WebView runs no script: the test finishes the page and answers the reader
        // extraction with what the extractor returns for it.
        val web = shadowOf(detail.webView)
        web.webViewClient.onPageFinished(detail.webView, url)
        val assets = RuntimeEnvironment.getApplication().assets
        fun asset(name: String) = assets.open(name).reader().readText()
        // On page finish, the two asset scripts run as one, joined by a newline.
        assertEquals(asset("Readability.js") + "\n" + asset("reader-extract.js"), web.lastEvaluatedJavascript)
        val text = "Comets brighten as they near the sun."
        // The reply has method reader and a payload document with title, content, textContent and
        // length; here the length is 37, the sentence's character count.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("""{"method":"reader","payload":{"document":{"title":"A long read",""" +
            """"content":"<p>$text</p>","textContent":"$text","length":${text.length}}}}""")
        assertEquals(View.VISIBLE, detail.readerViewButton.visibility)

        detail.readerViewButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by its fragment tag once idling has shown it.
        val sheet = detail.supportFragmentManager.findFragmentByTag("reader_view_fragment") as ReaderViewBottomSheet
        val preview = sheet.dialog!!.findViewById<android.webkit.WebView>(R.id.reader_view_preview)
        // The preview loads reader.html as data, and its ReaderWebViewClient must hold the
        // document whose textContent was sent.
        assertEquals(asset("reader.html"), shadowOf(preview).lastLoadDataWithBaseURL.data)
        val shown = (shadowOf(preview).webViewClient as ReaderWebViewClient).readerDocument
        assertNotNull(shown)
        assertEquals(text, shown!!.payload!!.document!!.textContent)
    }

    @Test
    fun theCustomTabsCommentActionOpensTheItemsComments() {
        val item = FeedItem("post").apply { id = "item-4"; title = "Tabbed story"; sourceURL = "https://news.example/tab"; webUrl = sourceURL }
        val section = Section(false, "flipboard/topic/travel", "topic", "Travel", "flipboard", null)
        section.addItems(listOf(item))
        FlipboardManager.instance.currentUser.addSection(section)
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(DetailActivity::class.java, Intent(app, DetailActivity::class.java)
            .putExtra("extra_section_id", "flipboard/topic/travel").putExtra("extra_current_item", "item-4")).setup().get()
        // Clearing drops what the detail screen started on setup, so later reads give only what
        // openItem and the receiver start.
        shadowOf(screen).clearNextStartedActivities()
        // A browser that serves custom tabs is bound, so the item opens in a tab with the app's actions.
        CustomTabsHelper.session = androidx.browser.customtabs.CustomTabsSession.createMockSessionForTesting(android.content.ComponentName("com.example.browser", "Tabs"))
        // With the session set, openItem opens the item in a tab whose intent carries the item's
        // URL as data.
        flipboard.gui.section.SectionNavigator.openItem(item.toValidItem()!!, section, null, screen, true, null, "layout")
        val tab = shadowOf(screen).nextStartedActivity
        assertEquals(Uri.parse("https://news.example/tab"), tab.data)

        // The intent names only the menu action, yet the comments screen must open for item-4, the
        // item open in the tab.
        com.flipboard.customTabs.CustomTabsReceiver().onReceive(app, Intent().putExtra("extra_menu_item_action", CustomTabsActions.Action.Comment.id))
        val comments = shadowOf(screen).nextStartedActivity
        assertEquals(ComposeBridgeActivity::class.java.name, comments.component!!.className)
        assertEquals("item-4", comments.getStringExtra("extra_feed_item_id"))
    }
}
