package flipboard.jobs

import android.widget.TextView
import flipboard.activities.TopicPickerActivity
import flipboard.core.R
import flipboard.model.TopicInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** First launch: continue stays refused until MIN_TOPICS_SELECTED topics are picked. */
@RunWith(RobolectricTestRunner::class)
class TopicPickerTest {
    @Test
    fun continueNeedsTheMinimumNumberOfTopics() {
        val activity = Robolectric.buildActivity(TopicPickerActivity::class.java).setup().get()
        val label = activity.continueButton.findViewById<TextView>(R.id.icon_button_text)
        assertEquals("Choose at least 3 to continue", label.text.toString())
        assertFalse(activity.continueButton.isEnabled)

        val picked = activity.topicPickerViewModel.selectedTopics
        for (id in listOf("flipboard/topic/food", "flipboard/topic/travel")) picked[id] = TopicInfo().apply { remoteid = id }
        activity.updateContinueButton()
        assertEquals("Choose 1 more to continue", label.text.toString())
        assertFalse(activity.continueButton.isEnabled)

        picked["flipboard/topic/science"] = TopicInfo().apply { remoteid = "flipboard/topic/science" }
        activity.updateContinueButton()
        assertEquals("Continue", label.text.toString())
        assertTrue(activity.continueButton.isEnabled)
    }
}
