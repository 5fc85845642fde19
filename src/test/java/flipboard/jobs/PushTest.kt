/*
 * Drives the app's outward-facing jobs under Robolectric and checks what reached the local stub
 * server or the shadowed system services. Each server-backed test first writes the stub's base URL
 * into the pref_key_flap_base_url_override preference, before anything builds a request. It then
 * gives the current user the stub's uid, so the requests the server records can be matched to that
 * user. Notification, alarm, package-manager and widget state is read through Robolectric shadows.
 * Between an action and its check the main looper is drained with idleUntil or idle(), because
 * much of the work ends with a post back to the main thread.
 */
package flipboard.jobs

import flipboard.idleUntil
import android.app.AlarmManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.service.dreams.DreamService
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.daydream.FlipboardDream
import flipboard.fcm.FlipboardFcmMessagingService
import flipboard.gui.section.FeedActionsHandler
import flipboard.gui.section.SectionEvent
import flipboard.jira.ReportIssueActivity
import flipboard.model.FeedItem
import flipboard.model.TocSection
import flipboard.notifications.ClearNotificationReceiver
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.widget.FlipboardWidgetMedium
import flipboard.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ActionSource
import unnamed.FcmRegistrationHandler
import unnamed.FlapRegistry
import unnamed.IssueTrackerClient
import unnamed.PreferenceStore

/**
 * Push: a new token is registered with the server for the signed-in user. FlapRegistry.sendToken fetches the
 * token from Firebase (not reachable here) and hands it to FcmRegistrationHandler, which is driven directly.
 * Also the other jobs on the system's edges: a push message's notification, the widget, the daydream, share, and reporting an issue.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * A bare FlipboardActivity that the share test builds as the host of FeedActionsHandler.share;
     * getScreenName is the one member it overrides.
     */
    class HostActivity : FlipboardActivity() {
        override fun getScreenName() = "test"
    }

    /**
     * The handler is given the token directly, so the test starts at the point where a token has
     * been obtained; the upload must carry that token as registrationId and the current user's
     * uid.
     */
    @Test
    fun newTokenIsRegisteredWithTheServer() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        // The stub's id for this address becomes the current user's uid, and the recorded upload
        // is matched against it below.
        val user = FlipboardManager.instance.currentUser.apply { uid = server.userId("ada@example.com") }
        FlapRegistry.updateRegistration(false)

        FcmRegistrationHandler(user, 0).invoke("token-123")

        // single() also fails the test if more than one registerNotification call arrived, so a
        // duplicate upload of the same token shows up here.
        val sent = server.awaitReceived("registerNotification", 1, 10000).single()
        assertEquals("token-123", sent.param("registrationId"))
        assertEquals(user.uid, sent.uid)
    }

    @Test
    fun pushMessageShowsANotificationThatDismissalClears() {
        val app = RuntimeEnvironment.getApplication()
        val user = FlipboardManager.instance.currentUser.apply { uid = "42" }
        val service = Robolectric.buildService(FlipboardFcmMessagingService::class.java).create().get()

        // The payload's uid equals the current user's uid set above. Its title and alert are
        // checked below as the shown notification's android.title and android.text extras.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("uid", user.uid).addData("title", "Hello").addData("alert", "Your story is ready").build())
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification's image is loaded off the main thread first.
        idleUntil { manager.allNotifications.isNotEmpty() }
        // single() fails if this one message produced more than one notification.
        val shown = manager.allNotifications.single()
        assertEquals("Hello", shown.extras.getCharSequence("android.title").toString())
        assertEquals("Your story is ready", shown.extras.getCharSequence("android.text").toString())

        // The delete intent is what the system fires when the notification is swiped away. Its
        // saved intent must name ClearNotificationReceiver, and delivering it by hand here plays
        // the part of that swipe.
        val dismissal = shadowOf(shown.deleteIntent).savedIntent
        assertEquals(ClearNotificationReceiver::class.java.name, dismissal.component!!.className)
        ClearNotificationReceiver().onReceive(app, dismissal)
        // The main looper is drained before the check, so any work the receiver posted there has
        // run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.allNotifications.isEmpty())
    }

    /** Two story pushes that expire: each keeps its own expiry alarm and its own clear intent. */
    @Test
    fun twoExpiringPushesKeepTheirOwnAlarmAndClearIntent() {
        val app = RuntimeEnvironment.getApplication()
        val user = FlipboardManager.instance.currentUser.apply { uid = "42" }
        val service = Robolectric.buildService(FlipboardFcmMessagingService::class.java).create().get()
        // One hour ahead (3,600,000 ms added to now), so neither push has expired on arrival. Both
        // messages share the same expireAt and actionURL, which leaves the title as their only
        // difference.
        val expireAt = (System.currentTimeMillis() + 3_600_000).toString()
        for (title in listOf("First story", "Second story")) {
            service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("uid", user.uid).addData("title", title).addData("alert", "Read it")
                .addData("actionURL", "flipboard://showsection/flipboard%2Ftopic%2Ftravel").addData("expireAt", expireAt).build())
        }
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Both pushes must end up as separate notifications; if the second replaced the first, the
        // count would stay at one.
        idleUntil { manager.allNotifications.size == 2 }
        // No delete intent may be cancelled: creating the second push's clear intent must leave
        // the first one's intact.
        assertTrue(manager.allNotifications.none { shadowOf(it.deleteIntent).isCanceled })
        // Only alarms whose PendingIntent is still live are counted. Two of them means each push
        // scheduled its own expiry, rather than one push replacing the other's alarm.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(2, alarms.count { !shadowOf(it.operation).isCanceled })
    }

    @Test
    fun sharingAnItemSendsItsShortLink() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        FlipboardManager.instance.currentUser.uid = server.userId("ada")
        // The device's share sheet.
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(chooser)
            addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The section id and the item's sourceURL are the values that the shortenSection and
        // shortenURL calls are expected to carry below.
        val section = Section(TocSection("flipboard/topic/technology").apply { title = "Technology" })
        val item = FeedItem("post").apply { id = "item-01"; title = "A good read"; sourceURL = "https://news.example.org/a-good-read" }

        FeedActionsHandler.share(ActionSource(activity, section, "test"), SectionEvent.ItemChange(item))
        // The test waits for a started activity before reading the recorded calls and the share
        // text.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // first() rather than single(): only the first shortenURL call is checked.
        val short = server.received("shortenURL").first()
        assertEquals(item.sourceURL, short.param("url"))
        assertEquals("flipboard/topic/technology", server.received("shortenSection").single().param("sectionid"))
        // The started activity is the chooser. The share intent itself rides inside it as
        // EXTRA_INTENT, and that intent's EXTRA_TEXT holds the shared text.
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The expected text is the item's title, a blank line, then a link under the stub's base
        // URL with an s/ path. Regex.escape quotes the base URL so its dots match literally, \S+
        // accepts any link code, and passing text as the message prints the actual text if the
        // match fails.
        assertTrue(text, text.matches(Regex("A good read\\n\\n" + Regex.escape(server.baseUrl()) + "s/\\S+")))
    }

    @Test
    fun aReportedIssueReachesTheIssueTracker() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString(IssueTrackerClient.PREF_BASE_URL, server.baseUrl() + "issues/rest/api/2/").commit()
        val activity = Robolectric.buildActivity(ReportIssueActivity::class.java).setup().get()

        val reporter = activity.findViewById<AutoCompleteTextView>(R.id.report_issue_reporter_input)
        reporter.setText("Ada")
        // The reporter suggestions arrive after typing, so the test waits for the field's adapter
        // before picking from it.
        idleUntil { reporter.adapter != null }
        // The listener is called directly, with null views and position 0, which picks the first
        // suggestion; the reporter id asserted below must be the stub's id for ada.
        reporter.onItemClickListener.onItemClick(null, null, 0, 0)
        // The area field takes its first entry the same way.
        activity.findViewById<AutoCompleteTextView>(R.id.report_issue_area_input).onItemClickListener.onItemClick(null, null, 0, 0)
        activity.findViewById<TextView>(R.id.report_issue_summary_input).text = "Feed does not refresh"
        activity.findViewById<TextView>(R.id.report_issue_description_input).text = "Pull to refresh shows nothing new."
        activity.findViewById<View>(R.id.report_issue_send_button).performClick()
        // The activity finishing marks the report as sent, so the server's issue list is read only
        // after this.
        idleUntil { activity.isFinishing }

        // single() fails if no issue or several issues were created; only the body's fields object
        // is checked.
        val fields = server.issues().single().getAsJsonObject("fields")
        assertEquals("Feed does not refresh", fields.get("summary").asString)
        assertEquals("Pull to refresh shows nothing new.", fields.get("description").asString)
        assertEquals(server.userId("ada"), fields.getAsJsonObject("reporter").get("id").asString)
        assertEquals("13570", fields.getAsJsonObject("project").get("id").asString)
    }

    @Test
    fun theWidgetShowsAnItemOfItsSection() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val user = FlipboardManager.instance.currentUser.apply { uid = server.userId("ada") }
        // sync has to produce a userState before the section is added, so the test waits for it.
        user.sync()
        idleUntil { user.userState != null }
        val section = Section(TocSection(Section.COVER_STORIES_ID))
        user.addSection(section)

        val widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        // The widget is created through the shadow AppWidgetManager; the id it returns is how
        // getViewFor finds the widget's current views.
        val id = widgets.createWidget(FlipboardWidgetMedium::class.java, R.layout.widget_medium)
        // The widget's views are replaced on each update, so the title is looked up afresh.
        fun title() = widgets.getViewFor(id).findViewById<TextView>(R.id.widget_title).text.toString()
        // The test first waits for the section's items, then waits for the title to stop reading
        // "Flipboard" and show an item instead.
        idleUntil { section.items.isNotEmpty() }
        idleUntil { title() != "Flipboard" }
        // The expected title is that of the first item with an available image, not of the first
        // item, so items without an image are skipped.
        assertEquals(section.items.first { it.availableImage != null }.title, title())
    }

    @Test
    fun theDaydreamShowsTheCoverStories() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val user = FlipboardManager.instance.currentUser.apply { uid = server.userId("ada") }
        val section = Section(TocSection(Section.COVER_STORIES_ID))
        user.addSection(section)
        // The section is refreshed directly, so it holds items before the dream starts.
        FeedUpdater.refreshSection(section, true, false)
        idleUntil { section.items.isNotEmpty() }

        val dream = Robolectric.buildService(FlipboardDream::class.java).create().get()
        // The system gives a dream its window when it attaches it.
        DreamService::class.java.getDeclaredField("mWindow").apply { isAccessible = true }
            .set(dream, Class.forName("com.android.internal.policy.PhoneWindow").getConstructor(Context::class.java).newInstance(dream))
        // onAttachedToWindow runs before onDreamingStarted, the order the system uses; the dream's
        // views must exist before the lookups below.
        dream.onAttachedToWindow()
        dream.onDreamingStarted()

        val images = dream.findViewById<ViewGroup>(R.id.image_container)
        // Exactly one child, an ImageView, and the flip hint is GONE.
        assertEquals(1, images.childCount)
        assertTrue(images.getChildAt(0) is ImageView)
        assertEquals(View.GONE, dream.findViewById<View>(R.id.cover_flip_hint).visibility)
        dream.onDreamingStopped()
    }
}
