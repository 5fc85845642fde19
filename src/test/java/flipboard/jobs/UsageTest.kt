/*
 * An end-to-end analytics check. The app is launched against a stub server, the test waits until
 * the loaded config names that server's "usage" path as UsageV2Host, and then it submits one event
 * and inspects the JSON that was posted. The order matters: the override is committed first, and
 * the event is submitted only after the host check passes.
 */
package flipboard.jobs

import android.os.Looper
import flipboard.activities.LaunchActivity
import flipboard.stub.StubServer
import flipboard.toolbox.usage.UsageEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ConfigLoader
import unnamed.PreferenceStore

/** Usage analytics: with the app on screen, a submitted event is posted to the usage host that the served config.json names. */
@RunWith(RobolectricTestRunner::class)
class UsageTest {
    @Test
    fun submittedEventIsPostedToTheUsageHost() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val app = RuntimeEnvironment.getApplication()
        // The launch intent comes from the package manager, so LaunchActivity starts the same way
        // the launcher would start it.
        Robolectric.buildActivity(LaunchActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val deadline = System.currentTimeMillis() + 10000
        // The main looper is idled on each turn so the config load can finish. The loop gives up
        // after 10 s.
        while (ConfigLoader.config?.UsageV2Host != server.baseUrl() + "usage" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Repeating the check turns a timeout into a clear assertion failure.
        assertEquals(server.baseUrl() + "usage", ConfigLoader.config?.UsageV2Host)

        UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.section)
            .set(UsageEvent.CommonEventData.section_id, "flipboard/topic/food").submit()

        // This waits up to 10 s for one request on "usage". The body is a JSON array, and it must
        // hold exactly this one event.
        val sent = server.awaitReceived("usage", 1, 10000).single().json().asJsonArray.single().asJsonObject
        assertEquals("enter", sent["event_action"].asString)
        assertEquals("section", sent["event_category"].asString)
        assertEquals("flipboard/topic/food", sent["event_data"].asJsonObject["section_id"].asString)
    }
}
