/*
 * Runs first launch under Robolectric. The topic picker loads topics from a stub server, and the
 * test picks the minimum number and continues. It then checks the followed sections, the
 * favourites and state requests, and the home carousel that opens. The second test follows the
 * reminder from the scheduled alarm to the posted notification. The server is held by use, so it
 * is closed even when an assertion fails.
 */
package flipboard.jobs

import flipboard.idleUntil
import flipboard.texts
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.TopicPickerActivity
import flipboard.core.R
import flipboard.gui.TopicTagView
import flipboard.gui.board.HomeCarouselActivity
import flipboard.model.TopicInfo
import flipboard.receivers.FirstLaunchReminderReceiver
import flipboard.service.FlipboardManager
import flipboard.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FirstLaunchReminderCallback
import unnamed.PreferenceStore
import unnamed.TopicPickerListModel

/** First launch: continuing with picked topics follows them as sections, favours them and opens home, whose carousel has a page for each. */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {
    @Test
    fun continuingWithPickedTopicsFollowsThemAndOpensHome() {
        StubServer.start(0).use { server ->
            PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
            val activity = Robolectric.buildActivity(TopicPickerActivity::class.java).setup().get()
            // The picker's model reaching TOPICS_LIST marks the list as loaded; the
            // recommendBoards request must have been sent by then.
            idleUntil { activity.topicPickerAdapter.model.state == TopicPickerListModel.State.TOPICS_LIST }
            assertTrue(server.received("recommendBoards").isNotEmpty())

            val list = activity.findViewById<RecyclerView>(R.id.topic_picker_list)
            // Measuring and laying out the list at 1080 by 1920 makes it create rows, so there are
            // tag views to click.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            // Tag views without a tag are left out; the first MIN_TOPICS_SELECTED that have one
            // are taken, across as many rows as needed.
            val tags = (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? TopicPickerActivity.TopicViewHolder }
                .flatMap { it.topicTagViews }.filter { it.tag != null }.take(TopicPickerActivity.MIN_TOPICS_SELECTED)
            tags.forEach(TopicTagView::performClick)
            val picked = tags.map { (it.tag as TopicInfo).remoteid }
            // The set size checks that the picks are distinct, e.g. two rows offering the same
            // topic would give fewer ids than the minimum.
            assertEquals(TopicPickerActivity.MIN_TOPICS_SELECTED, picked.toSet().size)

            activity.continueButton.performClick()
            idleUntil { activity.isFinishing }

            val user = FlipboardManager.instance.currentUser
            for (id in picked) assertNotNull(id, user.findSection(id))
            // Every parameter value of the awaited requests is joined, so each pick is found
            // whichever parameter carries it.
            val favourites = server.awaitReceived("addCarouselFavorites", 1, 5000).flatMap { it.params.values.flatten() }.joinToString(",")
            for (id in picked) assertTrue(favourites, favourites.contains(id))

            val home = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(HomeCarouselActivity::class.java.name, home.component!!.className)
            assertTrue(home.getBooleanExtra("from_first_launch", false))

            // The new user's state, with the followed sections, reaches the server under the uid it gave; home's carousel then has a page for each pick.
            assertEquals(user.uid, server.awaitReceived("putState", 1, 5000).first().uid)
            val titles = Robolectric.buildActivity(HomeCarouselActivity::class.java, home).setup().get().findViewById<View>(R.id.home_carousel_title_slider)
            // Each page title is the topic's title in upper case, plus a FOR YOU page, e.g. Travel
            // shows as TRAVEL.
            val pages = tags.map { (it.tag as TopicInfo).title!!.uppercase() } + "FOR YOU"
            idleUntil { titles.texts().containsAll(pages) }
            assertTrue(titles.height > 0) // the titles stand on screen, above the pages
        }
    }

    @Test
    fun anUnfinishedFirstLaunchGetsAReminderNotification() {
        val app = RuntimeEnvironment.getApplication()
        // What leaving the cover unfinished schedules; the alarm then wakes a process that shows nothing yet.
        FirstLaunchReminderReceiver.scheduleReminder(app, FirstLaunchReminderCallback())
        // The alarm's PendingIntent saves the intent it would deliver, and that intent must name
        // the reminder receiver.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        val fire = shadowOf(alarm.operation).savedIntent
        assertEquals(FirstLaunchReminderReceiver::class.java.name, fire.component!!.className)

        // onReceive is called directly with that intent, as happens when the alarm fires.
        FirstLaunchReminderReceiver().onReceive(app, fire)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification, id 4, is posted after background work, so the test waits for it before
        // reading its title.
        idleUntil { notifications.getNotification(4) != null }
        assertEquals(app.getString(R.string.first_launch_reminder_title),
            notifications.getNotification(4).extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The count is saved in the background once the notification is up.
        idleUntil { PreferenceStore.preferences().getInt("pref_times_first_launch_reminder_shown", 0) == 1 }
    }
}
