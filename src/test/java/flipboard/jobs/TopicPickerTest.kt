/*
 * Robolectric tests that drive TopicPickerActivity and the BoardTopicCustomizer sheet for the For
 * You section. The first two tests change selection state directly and check the continue button,
 * the label text or a toast. The last two write the stub server's base URL into a preference
 * before building the activity, so the sheet's requests reach the stub. They then open the sheet
 * as a dialog and pump the main looper until the expected text appears.
 */
package flipboard.jobs

import flipboard.idleUntil
import flipboard.texts
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import flipboard.activities.TopicPickerActivity
import flipboard.core.R
import flipboard.gui.board.BoardTopicCustomizer
import flipboard.model.TopicInfo
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.stub.StubServer
import flipboard.toolbox.usage.UsageEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.PreferenceStore

/** First launch: continue stays refused until MIN_TOPICS_SELECTED topics are picked. */
@RunWith(RobolectricTestRunner::class)
class TopicPickerTest {
    @Test
    fun continueNeedsTheMinimumNumberOfTopics() {
        val activity = Robolectric.buildActivity(TopicPickerActivity::class.java).setup().get()
        val label = activity.continueButton.findViewById<TextView>(R.id.icon_button_text)
        // With nothing selected the label asks for the full minimum of 3.
        assertEquals("Choose at least 3 to continue", label.text.toString())
        assertFalse(activity.continueButton.isEnabled)

        val picked = activity.topicPickerViewModel.selectedTopics
        for (id in listOf("flipboard/topic/food", "flipboard/topic/travel")) picked[id] = TopicInfo().apply { remoteid = id }
        // The test calls updateContinueButton after each change to the map, so the label and
        // enabled state reflect the new count.
        activity.updateContinueButton()
        // Two of three picked leaves 3 - 2 = 1, hence "1 more".
        assertEquals("Choose 1 more to continue", label.text.toString())
        assertFalse(activity.continueButton.isEnabled)

        picked["flipboard/topic/science"] = TopicInfo().apply { remoteid = "flipboard/topic/science" }
        activity.updateContinueButton()
        // At three topics the minimum is met, so the label drops the count and the button enables.
        assertEquals("Continue", label.text.toString())
        assertTrue(activity.continueButton.isEnabled)
    }

    @Test
    fun forYouDoneRefusesToDeselectEveryTopic() {
        val activity = Robolectric.buildActivity(TopicPickerActivity::class.java).setup().get()
        val forYou = Section(false, Section.COVER_STORIES_ID, null, "For You", "flipboard", null)
        val customizer = BoardTopicCustomizer(forYou, activity, null, null, R.string.done_button, R.string.cancel_button)
        // One topic at the start and an empty selection mean that pressing done would deselect
        // every topic.
        customizer.initialTopics = setOf(TopicInfo().apply { remoteid = "flipboard/topic/food" })
        customizer.selectedTopics = emptySet()
        customizer.done.performClick()
        assertEquals("Keep at least one topic selected.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forYouRecommendedMagazineShowsItsFollowerCount() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val activity = Robolectric.buildActivity(TopicPickerActivity::class.java).setup().get()
        val forYou = Section(false, Section.COVER_STORIES_ID, null, "For You", "flipboard", null)
        BoardTopicCustomizer.showWithDefaults(activity, forYou, UsageEvent.MethodEventData.personalize, "layout_nav_bar")
        // The sheet is shown as a dialog, and its decor view holds every rendered text the
        // assertions search.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The stub's reply arrives asynchronously. The loop idles the main looper every 20 ms and
        // stops early once the count shows, giving up after 10 000 ms so the asserts below then
        // fail.
        val deadline = System.currentTimeMillis() + 10000
        while ("1,250 followers" !in sheet.texts() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // single() throws unless exactly one request hit the "activity" path, and that request
        // must carry the magazine's id.
        assertEquals("flipboard/magazine/m1", server.received("activity").single().param("oid"))
        assertTrue(sheet.texts().toString(), sheet.texts().containsAll(listOf("Tech Picks", "1,250 followers")))
    }

    @Test
    fun forYouSearchLeavesOutTopicsAlreadyFollowed() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        // Food is followed before the activity exists, so the search should leave it out.
        FlipboardManager.instance.currentUser.addSection(Section(false, "flipboard/topic/food", "topic", "Food", "flipboard", null))
        val activity = Robolectric.buildActivity(TopicPickerActivity::class.java).setup().get()
        val forYou = Section(false, Section.COVER_STORIES_ID, null, "For You", "flipboard", null)
        BoardTopicCustomizer.showWithDefaults(activity, forYou, UsageEvent.MethodEventData.personalize, "layout_nav_bar")
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // Waiting for the recommendations first means their later disappearance shows the search
        // results replaced them.
        idleUntil { "Tech Picks" in sheet.texts() }
        // Every topic's id holds "topic"; the results (titles upper-cased) replace the recommendations, magazines and all.
        sheet.findViewById<EditText>(R.id.topic_customize_search_bar).setText("topic")
        idleUntil { "TRAVEL" in sheet.texts() && "Tech Picks" !in sheet.texts() }
        // The list of texts is the failure message, which shows what the sheet held.
        assertFalse(sheet.texts().toString(), "FOOD" in sheet.texts())
    }
}
