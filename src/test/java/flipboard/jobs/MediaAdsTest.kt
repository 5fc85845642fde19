package flipboard.jobs

import android.content.DialogInterface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import flipboard.activities.DebugLayoutActivity
import flipboard.activities.JsonExplorerActivity
import flipboard.activities.VideoActivity
import flipboard.gui.section.SectionPaginator
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.model.TocSection
import flipboard.service.AdManager
import flipboard.service.AdManager2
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import unnamed.AdPlacementConfig
import unnamed.BaseUrlOverride
import unnamed.JsonExplorerType
import unnamed.PreferenceStore
import unnamed.VideoIntents

/** Ads from the ad server, the video player, and the debug tools (base URL override, JSON explorer). */
@RunWith(RobolectricTestRunner::class)
class MediaAdsTest {
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun adQueryFillsOnlyForASlotWithAnAdAndTheImpressionReachesTheAdServer() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString("baseUrlOverride", server.baseUrl()).commit()
        val activity = Robolectric.buildActivity(DebugLayoutActivity::class.java).setup().get()
        val section = Section(TocSection("flipboard/topic/food"))
        val paginator = SectionPaginator(section, {}, true, activity, false, null, section.remoteid, false)
        val placed = ArrayList<AdManager2.PlacedAd>()
        val noFill = AdManager2(section.remoteid, AdPlacementConfig(true), paginator, { placed.add(it) }, {})

        noFill.prepareAdRequest(true, 0, null, 0, null, emptyList())
        idleUntil { server.received("query").isNotEmpty() && noFill.inFlightRequest == null }
        assertEquals("flipboard/topic/food", server.received("query").single().param("feed_id"))
        assertTrue(noFill.nextAd!!.ad.isNoAd)
        assertTrue(placed.isEmpty())

        server.addAd("flipboard/topic/food", """{"ad_id":9,"ad_type":"native","impression_value":"${server.baseUrl()}metric?imp=imp-9",
            "item":{"type":"post","id":"ad-9","title":"Fresh pasta kits","sourceURL":"https://pasta.example/"}}""")
        val manager = AdManager2(section.remoteid, AdPlacementConfig(true), paginator, { placed.add(it) }, {})
        manager.prepareAdRequest(true, 0, null, 0, null, emptyList())
        idleUntil { placed.isNotEmpty() }
        assertEquals("Fresh pasta kits", placed.single().ad.item.refersTo?.title)

        AdManager.logImpression(placed[0].ad, placed[0].ad.impression_tracking_urls, AdManager2.AdEventType.IMPRESSION, null, null)
        assertEquals("imp-9", server.awaitReceived("metric", 1, 10000).single().param("imp"))
    }

    @Test
    fun videoActivityPlaysTheGivenVideo() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://video.example/clip.mp4"
        VideoIntents.startAdVideo(app, Ad.VideoInfo().apply { this.url = url }, null)
        val activity = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val video = shadowOf(activity.videoView) as ShadowVideoView
        assertEquals(url, video.videoURIString)
        video.setDuration(4000)

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(4000, 0))
        val player = MediaPlayer().apply { setDataSource(url); prepare() }
        video.onPreparedListener.onPrepared(player)
        assertTrue(activity.prepared)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    private fun <T : View> View.find(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    @Test
    fun baseUrlOverridePointsTheApiAtAnotherServer() = StubServer.start(0).use { server ->
        val activity = Robolectric.buildActivity(DebugLayoutActivity::class.java).setup().get()
        var changedTo: String? = null
        BaseUrlOverride.showOverrideDialog(activity) { changedTo = it }
        val choices = ShadowDialog.getLatestDialog() as AlertDialog
        val last = choices.listView.count - 1
        choices.listView.performItemClick(choices.listView.getChildAt(last), last, last.toLong())
        shadowOf(Looper.getMainLooper()).idle()

        val custom = ShadowDialog.getLatestDialog() as AlertDialog
        custom.window!!.decorView.find(EditText::class.java)!!.setText(server.baseUrl())
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(server.baseUrl(), changedTo)

        FlipboardManager.instance.apiClient.fetchResource("config.json", null, null).blockingFirst()
        assertEquals(1, server.received("config.json").size)
    }

    @Test
    fun jsonExplorerShowsTheItemItIsGiven() {
        val section = Section(TocSection("flipboard/topic/food"))
        val item = FeedItem("post-7").apply { type = "post"; title = "Ten ways with lentils" }
        section.addItems(listOf(item))
        FlipboardManager.instance.currentUser.addSection(section)
        val app = RuntimeEnvironment.getApplication()
        JsonExplorerActivity.launch(app, section, item, JsonExplorerType.ITEM)
        val activity = Robolectric.buildActivity(JsonExplorerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { activity.jsonTextView.visibility == View.VISIBLE }
        assertTrue(activity.jsonTextView.text.contains("Ten ways with lentils"))
    }
}
