package flipboard.jobs

import flipboard.descendants
import flipboard.idleUntil
import flipboard.textColor
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.composeBridge.ComposeBridgeActivity
import com.google.gson.JsonParser
import flipboard.activities.DetailActivity
import flipboard.activities.FlipboardActivity
import flipboard.activities.GenericFragmentActivity
import flipboard.activities.ManageBlockedUsersActivity
import flipboard.activities.MuteActivity
import flipboard.activities.ProfileActivity
import flipboard.activities.SectionActivity
import flipboard.core.R
import flipboard.gui.FollowButton
import flipboard.gui.board.HomeCarouselActivity
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.model.TocSection
import flipboard.model.UserService
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.stub.StubServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.AccountDialogs
import unnamed.AuthorCaptionView
import unnamed.CommentaryDisplayType
import unnamed.ConfirmDialogFragment
import unnamed.MastodonConnectFragment
import unnamed.NotificationsTabsView
import unnamed.PresenterType
import unnamed.PreferenceStore
import unnamed.SocialActions
import unnamed.TabPageViewHolder

/** The social jobs: likes, comments and replies, the profile, following, muting, blocking, and the bell's unread count. */
@RunWith(RobolectricTestRunner::class)
class SocialTest {
    class HostActivity : FlipboardActivity() {
        override fun getScreenName() = "test"
    }

    private val server = StubServer.start(0)

    @After
    fun stop() {
        // Work still queued on the main thread would be dropped with the test's looper and leave Compose's UI dispatcher waiting for it in the next test.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    private val ben by lazy { server.userId("ben") }

    /** Signed in as ada, as a login leaves the user (AccountTest covers the login itself); returns her id. */
    private fun signIn(): String {
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val manager = FlipboardManager.instance
        val ada = server.userId("ada")
        manager.currentUser = AppUser(ada).apply {
            updateServices(listOf(UserService(name = "Ada Curator", remoteid = ada, screenname = "ada", service = "flipboard", userid = ada, cookies = null, profileSection = null, description = "Collects good tech reads.")))
        }
        idleUntil { manager.currentUser.getAccount("flipboard") != null }
        return ada
    }

    /** The rows a list screen shows, each bound by its adapter (the layouts set no layout manager, so the list lays out none). */
    private fun rows(list: RecyclerView): List<View> {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { position -> adapter.createViewHolder(FrameLayout(list.context), 0).also { adapter.bindViewHolder(it, position) }.itemView }
    }

    @Test
    fun likingAnItemReachesTheServerAndUnlikingTakesItBack() {
        val ada = signIn()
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

    /** A screen tall enough for the whole thread: the new comment and its reply go below item-01's two comments, where the default screen ends. */
    @Test
    @Config(qualifiers = "h800dp")
    fun aCommentAndAReplyToItReachTheServerAndTheThread() {
        val ada = signIn()
        val activity = openComments()
        type(activity, "  Worth a second read.  ")
        tap(activity) { it.hasText("Done") }

        val posted = server.awaitReceived("reply", 1, 5000).single()
        assertEquals(ada, posted.uid)
        assertEquals("item-01", posted.param("oid"))
        assertEquals("Worth a second read.", posted.param("text"))
        val mine = node(activity, true) { it.hasText("Worth a second read.") }

        // The reply button right under the new comment.
        tap(activity) { it.hasText("Comment") && it.boundsInRoot.top >= mine.boundsInRoot.bottom }
        type(activity, "Agreed.")
        tap(activity) { it.hasText("Done") }
        val reply = server.awaitReceived("reply", 2, 5000).last()
        assertEquals("Agreed.", reply.param("text"))
        node(activity, true) { it.hasText("Agreed.") }
        // The server holds it as a reply to the comment.
        val held = heldComments(ada).single { it["text"].asString == "Worth a second read." }["referredByItems"].asJsonArray
        assertEquals("Agreed.", held.single().asJsonObject["text"].asString)
    }

    @Test
    fun aCommentWithAFlaggedWordIsHeldBackUntilPostedAnyway() {
        val ada = signIn()
        val activity = openComments()
        type(activity, "Only an idiot skips the benchmarks.")
        tap(activity) { it.hasText("Done") }
        node(activity, true) { it.hasText("This comment may be hurtful. Post it anyway?") }
        assertEquals("false", server.awaitReceived("reply", 1, 5000).single().param("force"))
        assertTrue(heldComments(ada).none { it["text"].asString == "Only an idiot skips the benchmarks." })

        tap(activity) { it.hasText("Post anyway") }
        assertEquals("true", server.awaitReceived("reply", 2, 5000).last().param("force"))
        assertTrue(heldComments(ada).any { it["text"].asString == "Only an idiot skips the benchmarks." })
    }

    /** Typing "@be" key by key lists ben (the server's user search); picking him puts his mention in the comment and the reply carries it. */
    @Test
    fun aMentionPickedWhileTypingGoesOutWithTheComment() {
        signIn()
        val activity = openComments()
        for (typed in listOf("@", "@b", "@be")) {
            type(activity, typed)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // ben's row in the mention list: his name over "@ben" (his comments above show the name alone), in dark text on the light screen.
        val texts = node(activity, false) { it.hasText("@ben") }.parent!!.children.filter { SemanticsProperties.Text in it.config }
        val colors = texts.map { it.textColor() }
        assertTrue(colors.toString(), colors.size == 2 && colors.all { it.luminance() < 0.5f })
        tap(activity) { it.hasText("Ben Editor") && it.hasText("@ben") }
        node(activity, false) { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "@ben " }
        type(activity, "@ben thanks for this")
        tap(activity) { it.hasText("Done") }

        val posted = server.awaitReceived("reply", 1, 5000).single()
        assertEquals("@ben thanks for this", posted.param("text"))
        val link = JsonParser.parseString(posted.params("link").single()).asJsonObject
        assertEquals(ben, link["id"].asString)
        assertEquals("[0,4]", link["textLoc"].toString())
    }

    /** A story the server serves, in a section the user reads without following it: its detail screen's Like sends the like and shows it, and its Comment opens the comments, which post a typed comment and list it. */
    @Test
    fun aStorysOwnLikeAndCommentButtonsWorkInASectionTheUserDoesNotFollow() {
        signIn()
        val open = Intent(RuntimeEnvironment.getApplication(), SectionActivity::class.java).putExtra("extra_section_id", "flipboard/topic/travel")
        val travel = Robolectric.buildActivity(SectionActivity::class.java, open).setup().get()
        var story: View? = null
        idleUntil { travel.window.decorView.descendants().firstOrNull { it is TextView && it.text.toString() == "Deep-sea vents host unexpected life" }.also { story = it } != null }
        assertEquals(null, FlipboardManager.instance.currentUser.findSection("flipboard/topic/travel"))
        generateSequence(story) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(travel).nextStartedActivity).setup().get()

        val like = detail.findViewById<TextView>(R.id.detail_like)
        like.performClick()
        assertEquals("item-06", server.awaitReceived("like", 1, 5000).single().param("oid"))
        idleUntil { like.text.toString() == "Liked" }

        detail.findViewById<View>(R.id.detail_comment).performClick()
        val comments = Robolectric.buildActivity(ComposeBridgeActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        type(comments, "Worth the dive.")
        tap(comments) { it.hasText("Done") }
        assertEquals("item-06", server.awaitReceived("reply", 1, 5000).single().param("oid"))
        node(comments, true) { it.hasText("Worth the dive.") }
    }

    /** The comment screen on item-01, opened with the extras the detail screen's comment button sends, once its thread has loaded. */
    private fun openComments(): Activity {
        val user = FlipboardManager.instance.currentUser
        user.addSection(Section(TocSection("flipboard/topic/technology")))
        // The item goes into the section the user holds, which may be one stored before (by an earlier test).
        user.findSection("flipboard/topic/technology")!!.addItems(listOf(FeedItem("post").apply { id = "item-01"; socialActivityId = "item-01"; service = "flipboard" }))
        val open = ComposeBridgeActivity.createIntent(RuntimeEnvironment.getApplication(), PresenterType.Commentary)
            .putExtra("extra_commentary_display_type", CommentaryDisplayType.COMMENTS.ordinal)
            .putExtra("extra_section_id", "flipboard/topic/technology")
            .putExtra("extra_feed_item_id", "item-01")
            .putExtra("extra_nav_from", "detail")
        val activity = Robolectric.buildActivity(ComposeBridgeActivity::class.java, open).setup().get()
        node(activity, true) { it.hasText("Comment") }
        return activity
    }

    /** What the server holds on item-01: its top-level comments, each with its replies. */
    private fun heldComments(uid: String) = JsonParser.parseString(URL(server.baseUrl() + "v1/social/comments/$uid?oid=item-01").readText())
        .asJsonObject["items"].asJsonArray[0].asJsonObject["commentary"].asJsonArray.map { it.asJsonObject }

    private fun SemanticsNode.hasText(text: String) = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }

    private fun composeNodes(root: View, merged: Boolean): List<SemanticsNode> = when (root) {
        // Robolectric draws no frames, so the lazy list lays out its new rows only when asked.
        is ViewRootForTest -> root.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(merged)
        is ViewGroup -> (0 until root.childCount).flatMap { composeNodes(root.getChildAt(it), merged) }
        else -> emptyList()
    }

    /** The first node on [activity]'s screen that [matches], waiting in real time while the screen loads in the background. */
    private fun node(activity: Activity, merged: Boolean, matches: (SemanticsNode) -> Boolean): SemanticsNode {
        var found: SemanticsNode? = null
        // A Compose dialog has its own window, over the activity's.
        val roots = { listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView) }
        idleUntil { roots().flatMap { composeNodes(it, merged) }.firstOrNull(matches).also { found = it } != null }
        return found!!
    }

    private fun type(activity: Activity, text: String) =
        node(activity, false) { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    private fun tap(activity: Activity, matches: (SemanticsNode) -> Boolean) =
        node(activity, true) { matches(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun theProfileShowsTheSignedInUser() {
        signIn()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("Ada Curator", activity.findViewById<TextView>(R.id.profile_header_name).text.toString())
        assertEquals("@ada", activity.findViewById<TextView>(R.id.profile_header_username).text.toString())
        assertEquals("Collects good tech reads.", activity.findViewById<TextView>(R.id.profile_header_bio).text.toString())
    }

    @Test
    fun followingAUserReachesTheServer() {
        val ada = signIn()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        SocialActions.followUser(ben, "flipboard", activity.window.decorView)
        val follow = server.awaitReceived("follow", 1, 5000).single()
        assertEquals(ada, follow.uid)
        assertEquals(ben, follow.param("serviceUserid"))
        assertTrue(server.received("block").isEmpty())
        assertTrue(URL(server.baseUrl() + "v1/social/followers/$ben?serviceUserid=$ben").readText().contains("\"$ada\""))
    }

    /** A topic's Follow button follows it, also for a user who follows next to nothing yet. */
    @Test
    fun theFollowButtonFollowsATopic() {
        signIn()
        val user = FlipboardManager.instance.currentUser
        // ada as a new user, who follows nothing yet.
        user.sections.clear()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val gardening = Section(false, "flipboard/topic/gardening", "topic", "Gardening", "flipboard", null)
        val button = FollowButton(activity).apply { setSection(gardening) }
        activity.setContentView(button)
        button.findViewById<View>(R.id.follow_button_internal).performClick()
        assertTrue(user.sections.contains(gardening))
        // The followed sections outlive the test in this JVM.
        user.unfollowSection(gardening, null, null, null, null)
    }

    @Test
    fun mutedAuthorsAndDomainsAreSavedAndListedForUnmuting() {
        signIn()
        val user = FlipboardManager.instance.currentUser
        val stored = user.userState
        user.sync()
        idleUntil { user.userState !== stored }
        // The state uploads wait until let go, so the domain is muted while the author's upload is on its way.
        val uploads = LinkedBlockingQueue<Runnable>()
        RxJavaPlugins.setIoSchedulerHandler { io -> if (Thread.currentThread().stackTrace.any { it.methodName == "pushState" }) Schedulers.from(uploads::add) else io }
        try {
            SocialActions.muteAuthor("ben", ben, "Ben Editor")
            user.muteDomain("example.org")
            idleUntil { uploads.size == 2 }
            val revision = user.userState!!.getRevision()
            // Each upload is sent on an HTTP thread; the next one goes once the last answer is taken.
            uploads.take().run()
            idleUntil { user.userState!!.getRevision() != revision }
            assertTrue(user.userState!!.state.data.mutedSourceDomains.contains("example.org"))
            uploads.take().run()
            idleUntil { user.userState!!.getRevision() == revision + 2 }
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        val held = URL(server.baseUrl() + "v1/social/getState/" + server.userId("ada") + "?type=user").readText()
        assertTrue(held.contains("Ben Editor") && held.contains("example.org"))

        val screen = Robolectric.buildActivity(MuteActivity::class.java).setup()
        val shown = rows(screen.get().findViewById(R.id.mute_list)).map { it.findViewById<TextView>(R.id.mute_list_item_name).text.toString() }
        assertEquals(listOf("example.org", "Ben Editor"), shown)
    }

    @Test
    fun aBlockedUserIsListedAndCanBeUnblocked() {
        signIn()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val profile = Section(TocSection("flipboard/user/$ben").apply { userid = ben; title = "Ben Editor" })
        SocialActions.confirmBlockUser(activity, profile)
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.findFragmentByTag("block") as ConfirmDialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ben, server.awaitReceived("block", 1, 5000).single().param("serviceUserid"))

        val screen = Robolectric.buildActivity(ManageBlockedUsersActivity::class.java).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.blocked_list)
        idleUntil { list.adapter!!.itemCount == 1 }
        val row = rows(list).single()
        assertEquals("Ben Editor", row.findViewById<TextView>(R.id.mute_list_item_name).text.toString())
        row.findViewById<Button>(R.id.mute_list_item_mute).performClick()
        screen.get().finish()
        screen.pause()
        assertEquals(ben, server.awaitReceived("unblock", 1, 5000).single().param("serviceUserid"))
        assertFalse(URL(server.baseUrl() + "v1/social/blocks/" + server.userId("ada") + "?service=flipboard").readText().contains(ben))
    }

    @Test
    fun theBellCountsWhatOthersDidOnTheUsersThingsAndTheActivityTabListsThem() {
        val ada = signIn()
        // ben follows ada, then likes her flip: the newest in her magazine, by the id the server serves it under.
        URL(server.baseUrl() + "v1/social/follow/$ben?serviceUserid=$ada&service=flipboard").readText()
        val flip = JsonParser.parseString(URL(server.baseUrl() + "v1/users/updateFeed/$ben?sections=flipboard/magazine/m1&nostream=1").readText())
            .asJsonObject["stream"].asJsonArray[0].asJsonObject
        URL(server.baseUrl() + "v1/social/like/$ben?oid=" + flip["socialActivityId"].asString).readText()
        // Home (for a user who follows something) refreshes the signed-in user, which fetches the bell's count.
        FlipboardManager.instance.currentUser.addSection(Section(TocSection("flipboard/topic/technology")))
        val home = Robolectric.buildActivity(HomeCarouselActivity::class.java).setup().get()
        val bell = home.bottomNavUiPresenter.tabsByIndex.getValue(3)
        idleUntil { bell.item.dot.visibility == View.VISIBLE }

        // The bell opens the notifications on their Activity tab, which lists both, newest first.
        bell.item.root.performClick()
        val pages = (bell.page as NotificationsTabsView).viewPager[0] as RecyclerView
        val rows = { (pages.findViewHolderForAdapterPosition(0) as TabPageViewHolder?)?.recyclerView?.descendants().orEmpty().filterIsInstance<TextView>() }
        idleUntil { rows().map { it.text.toString() } == listOf("Ben Editor liked " + flip["title"].asString, "Ben Editor followed you") }
        // The items the page reports as on screen are both rows.
        assertEquals(2, home.getItemsOnPage()!!.size)
        // Tapping the follow opens ben's profile.
        rows().single { it.text.toString() == "Ben Editor followed you" }.performClick()
        assertEquals("flipboard/user/$ben", shadowOf(home).nextStartedActivity.getStringExtra("extra_section_id"))
    }

    /** Opening the notifications marks them read at the server, in a request whose locale_cg is the app's locale, as its locale is. */
    @Test
    fun openingTheNotificationsMarksThemReadInTheAppsLocale() {
        val ada = signIn()
        URL(server.baseUrl() + "v1/social/follow/$ben?serviceUserid=$ada&service=flipboard").readText()
        FlipboardManager.instance.currentUser.addSection(Section(TocSection("flipboard/topic/technology")))
        val home = Robolectric.buildActivity(HomeCarouselActivity::class.java).setup().get()
        home.bottomNavUiPresenter.tabsByIndex.getValue(3).item.root.performClick()
        idleUntil { server.received("markRead").isNotEmpty() }
        val sent = server.received("markRead").single()
        assertEquals(sent.param("locale"), sent.param("locale_cg"))
    }

    /** What the server holds: the likes on item-05, as another user sees them. */
    private fun likers() = URL(server.baseUrl() + "v1/social/likes/" + server.userId("ben") + "?oid=item-05").readText()

    /** Connecting Mastodon opens its fragment, whose embedded web view loads the instance's sign-in page. */
    @Test
    fun mastodonConnectLoadsTheInstanceInItsWebView() {
        signIn()
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        AccountDialogs.openServiceLogin(host, "mastodon", "settings", null, null, null)
        val activity = Robolectric.buildActivity(GenericFragmentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(activity.fragment is MastodonConnectFragment)
        var web: WebView? = null
        idleUntil { activity.window.decorView.descendants().filterIsInstance<WebView>().firstOrNull().also { web = it } != null }
        assertEquals("https://mastodon.social/", shadowOf(web).lastLoadedUrl)
    }

    /** The Mastodon onboarding: "Yep!" asks for the instance, which is checked with its server before its login opens; the login's success closes the connect screen with it. */
    @Test
    fun mastodonOnboardingChecksTheInstanceAndOpensItsLogin() {
        signIn()
        // The instance's server, on localhost: /mastodon answers its instance document.
        val instance = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/mastodon/api/v1/instance") { it.sendResponseHeaders(200, 2); it.responseBody.use { body -> body.write("{}".toByteArray()) } }
            start()
        }
        try {
            val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
            AccountDialogs.openServiceLogin(host, "mastodon", "settings", null, null, null)
            val activity = Robolectric.buildActivity(GenericFragmentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            node(activity, true) { it.hasText("Do you already have a Mastodon account?") }
            tap(activity) { it.hasText("Yep!") }

            val base = "http://127.0.0.1:${instance.address.port}/mastodon"
            type(activity, base)
            shadowOf(Looper.getMainLooper()).idle()
            tap(activity) { it.hasText("Continue") }
            idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val login = shadowOf(activity).nextStartedActivity
            assertEquals(flipboard.activities.ServiceLoginActivity::class.java.name, login.component?.className)
            assertEquals("mastodon", login.getStringExtra("service"))
            assertEquals(base, login.getStringExtra("service_host"))
            assertEquals("service_connect_mastodon", login.getStringExtra("extra_usage_login_opened_from"))

            shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null)
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        } finally {
            instance.stop(0)
        }
    }

    /** Pixelfed's connect screen checks the typed instance with its server: one that isn't there gives the no-instance error, a real one opens the login for it. */
    @Test
    fun pixelfedConnectChecksTheInstanceBeforeTheLogin() {
        signIn()
        // The instance's server, on localhost: /pixelfed answers its instance document, anything else 404.
        val instance = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/pixelfed/api/v1/instance") { it.sendResponseHeaders(200, 2); it.responseBody.use { body -> body.write("{}".toByteArray()) } }
            start()
        }
        try {
            val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
            AccountDialogs.openServiceLogin(host, "pixelfed", "settings", null, null, null)
            val activity = Robolectric.buildActivity(GenericFragmentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val state = (activity.fragment as unnamed.ServiceFragment).viewModel.value.state
            val base = "http://127.0.0.1:${instance.address.port}"
            val continueButton = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Continue" } }

            type(activity, "$base/nobody")
            shadowOf(Looper.getMainLooper()).idle()
            tap(activity, continueButton)
            idleUntil { state.value.error == unnamed.InstanceErrorType.NO_INSTANCE }
            assertEquals(null, shadowOf(activity).peekNextStartedActivity())

            type(activity, "$base/pixelfed")
            shadowOf(Looper.getMainLooper()).idle()
            tap(activity, continueButton)
            idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val login = shadowOf(activity).nextStartedActivity
            assertEquals(flipboard.activities.ServiceLoginActivity::class.java.name, login.component?.className)
            assertEquals("$base/pixelfed", login.getStringExtra("service_host"))
            assertEquals("service_connect_pixelfed", login.getStringExtra("extra_usage_login_opened_from"))
        } finally {
            instance.stop(0)
        }
    }

    /** A note flipped into a magazine shows, over the note, the flipper's words and who flipped it into which magazine. */
    @Test
    fun aFlippedNoteShowsWhoFlippedItIntoWhichMagazine() {
        signIn()
        val section = Section(TocSection("flipboard/topic/technology"))
        val note = FeedItem("status").apply { id = "note-01"; text = "Benchmarks beat opinions."; authorDisplayName = "Ben Editor" }
        val flip = FeedItem("status").apply {
            id = "flip-01"; text = "Worth keeping."; authorDisplayName = "Ada Curator"; dateCreated = System.currentTimeMillis() / 1000; originalFlip = note
            sectionLinks = listOf(FeedSectionLink().apply { type = "magazine"; remoteid = "flipboard/magazine/1"; title = "Tech Reads" })
        }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.setContentView(AuthorCaptionView(activity).apply { bind(section, section, flip) })
        node(activity, true) { it.hasText("Ada Curator flipped into Tech Reads") }
        node(activity, true) { it.hasText("Worth keeping.") }
    }
}
