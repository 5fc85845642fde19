/*
 * Exercises ads from the ad server, video and audio playback, and the debug tools under
 * Robolectric. Tests that need the network start a stub server inside use, so it closes even when
 * an assertion throws, and write its base URL into the preferences first. Others place sections
 * and items into the current user and start activities from intents captured on the shadows.
 * Asynchronous work is awaited with idleUntil, which alternates draining the main looper with
 * short sleeps. Players, dialogs and views are then inspected through Robolectric shadows.
 */
package flipboard.jobs

import flipboard.texts
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import flipboard.activities.DebugLayoutActivity
import flipboard.activities.DetailActivity
import flipboard.activities.FlipboardLocalTvActivity
import flipboard.activities.FlipboardTvActivity
import flipboard.activities.JsonExplorerActivity
import flipboard.activities.TvVideoActivity
import flipboard.activities.VideoActivity
import flipboard.core.R
import flipboard.gui.section.SectionPaginator
import flipboard.gui.section.item.AudioView
import flipboard.media.MediaPlaybackService
import flipboard.model.Ad
import flipboard.model.AdHints
import flipboard.model.AdUnit
import flipboard.model.FeedItem
import flipboard.model.TocSection
import flipboard.service.AdManager
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import unnamed.AdPlacementConfig
import unnamed.AdQueryLoader
import unnamed.BaseUrlOverride
import unnamed.ConfigLoader
import unnamed.IntentFactory
import unnamed.JsonExplorerType
import unnamed.PreferenceStore
import unnamed.VideoIntents

/** Ads from the ad server, the video player, and the debug tools (base URL override, JSON explorer). */
@RunWith(RobolectricTestRunner::class)
class MediaAdsTest {
    /**
     * Drains the main looper, then sleeps 20 ms, until done holds or ten seconds pass. It returns
     * quietly on timeout, so the caller's next assertion reports the failure.
     */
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
        // A paginator over the food section, hosted by a plain debug activity, is what
        // PaginatorAdManager is built on.
        val paginator = SectionPaginator(section, {}, true, activity, false, null, section.remoteid, false)
        val placed = ArrayList<PaginatorAdManager.PlacedAd>()
        // placed collects every ad either manager hands over for placement.
        val noFill = PaginatorAdManager(section.remoteid, AdPlacementConfig(true), paginator, { placed.add(it) }, {})

        // No ad is registered for the feed yet, so this query gets no fill.
        noFill.prepareAdRequest(true, 0, null, 0, null, emptyList())
        // Waits for the query to arrive and for the manager to clear its in-flight request,
        // meaning the reply has been handled.
        idleUntil { server.received("query").isNotEmpty() && noFill.inFlightRequest == null }
        assertEquals("flipboard/topic/food", server.received("query").single().param("feed_id"))
        // A no-fill reply is still kept as nextAd, flagged isNoAd, and never handed over for
        // placement.
        assertTrue(noFill.nextAd!!.ad.isNoAd)
        assertTrue(placed.isEmpty())

        // Registers a native ad whose impression_value points at the stub server's metric path
        // with imp=imp-9, so the impression ping can be observed.
        server.addAd("flipboard/topic/food", """{"ad_id":9,"ad_type":"native","impression_value":"${server.baseUrl()}metric?imp=imp-9",
            "item":{"type":"post","id":"ad-9","title":"Fresh pasta kits","sourceURL":"https://pasta.example/"}}""")
        // A second manager sends its own query now that the feed has an ad.
        val manager = PaginatorAdManager(section.remoteid, AdPlacementConfig(true), paginator, { placed.add(it) }, {})
        manager.prepareAdRequest(true, 0, null, 0, null, emptyList())
        idleUntil { placed.isNotEmpty() }
        // The placed ad's item refers to the served post, whose title must arrive intact.
        assertEquals("Fresh pasta kits", placed.single().ad.item.refersTo?.title)

        AdManager.logImpression(placed[0].ad, placed[0].ad.impression_tracking_urls, PaginatorAdManager.AdEventType.IMPRESSION, null, null)
        // awaitReceived blocks up to ten seconds for one metric hit, and its imp parameter must
        // match the served impression URL.
        assertEquals("imp-9", server.awaitReceived("metric", 1, 10000).single().param("imp"))
    }

    @Test
    fun itemDetailPageQueriesTheSectionsAdUnitAndStaysEmptyOnNoFill() {
        val section = Section(TocSection("flipboard/topic/baking"))
        // One ad unit of type dfp gives the detail page a unit to query for this section.
        section.meta.adHints = AdHints().apply { units = listOf(AdUnit().apply { type = "dfp"; unit_id = "/1234/baking-detail" }) }
        section.addItems(listOf(FeedItem("post").apply { id = "post-8"; title = "Sourdough at home"; sourceURL = "https://bread.example/"; webUrl = sourceURL }))
        FlipboardManager.instance.currentUser.addSection(section)
        val app = RuntimeEnvironment.getApplication()
        // The detail intent names post-8 and the section's remoteid, so the page resolves the item
        // from the section added to the current user.
        val intent = IntentFactory.createItemDetailIntent(app, "post-8", section.remoteid, "feed", false)
        // visible() attaches the window so the page lays out and starts loading its ad.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().visible().get()
        // the Ad Manager stand-in answers every query with no fill
        val noFill = { ShadowLog.getLogsForTag(AdQueryLoader.logger.tag).any { it.msg.contains("for flipboard/topic/baking failed") } }
        idleUntil(noFill)
        assertTrue(noFill())
        // Exactly one ad request was made for the page.
        assertEquals(1, detail.adsRepository.requestCount)
        // With no fill, nothing is added to the ad container.
        assertEquals(0, detail.adContainerView2.childCount)
    }

    @Test
    fun videoActivityPlaysTheGivenVideo() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://video.example/clip.mp4"
        // startAdVideo starts the activity from the application, and the intent is read back from
        // the app's shadow to build VideoActivity.
        VideoIntents.startAdVideo(app, Ad.VideoInfo().apply { this.url = url }, null)
        val activity = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val video = shadowOf(activity.videoView) as ShadowVideoView
        assertEquals(url, video.videoURIString)
        // The shadow video view has no real media, so the duration is set by hand.
        video.setDuration(4000)

        // ShadowMediaPlayer needs media info registered for the data source before prepare(): a
        // 4000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(4000, 0))
        val player = MediaPlayer().apply { setDataSource(url); prepare() }
        // Calling the activity's prepared listener directly makes the video ready.
        video.onPreparedListener.onPrepared(player)
        assertTrue(activity.prepared)
        // START shows that the activity started the view once it was prepared.
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    /** Dragging the seek bar of an hour-long video to three quarters seeks to 45:00 and shows that time. */
    @Test
    fun draggingTheSeekBarOfAnHourLongVideoSeeksToWhereItIsDragged() {
        val app = RuntimeEnvironment.getApplication()
        VideoIntents.startAdVideo(app, Ad.VideoInfo().apply { url = "https://video.example/lecture.mp4" }, null)
        val activity = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        (shadowOf(activity.videoView) as ShadowVideoView).setDuration(60 * 60 * 1000)
        val seekBar = activity.playerControls.findViewById<SeekBar>(R.id.media_controller_seek_bar)
        // Fires the listener as a user drag (fromUser true) at three quarters of max. That maps to
        // 3/4 × 3,600,000 = 2,700,000 ms.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, seekBar.max * 3 / 4, true)
        assertEquals(45 * 60 * 1000, activity.videoView.currentPosition)
        // The play time shows minutes:seconds, so 2,700,000 ms reads 45:00.
        assertEquals("45:00", activity.playerControls.findViewById<TextView>(R.id.media_controller_playtime).text.toString())
    }

    /** Next on the player of a video in a video section starts the section's next video. */
    @Test
    fun nextOnTheVideoPlayerStartsTheSectionsNextVideo() {
        val section = Section(TocSection("flipboard/topic/cooking")).apply { meta.videoIcon = true }
        val first = FeedItem("video").apply { id = "video-5"; title = "Knife skills"; h264URL = "https://video.example/knife.mp4" }
        val next = FeedItem("video").apply { id = "video-6"; title = "Stock basics"; h264URL = "https://video.example/stock.mp4" }
        // The two videos are added in order, so "Stock basics" follows "Knife skills" in the
        // section.
        section.addItems(listOf(first, next))
        FlipboardManager.instance.currentUser.addSection(section)
        val feed = Robolectric.buildActivity(DebugLayoutActivity::class.java).setup().get()
        // The section is passed with the first item, which lets the player find the item that
        // follows it.
        VideoIntents.openVideoActivity(feed, View(feed), first, first.videoUrl, null, false, 0, BooleanArray(5), section) {}
        val activity = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        // The video is clicked first, as a user would, before reaching into the controls.
        activity.videoView.performClick()
        activity.playerControls.findViewById<View>(R.id.media_controller_next).performClick()
        val started = shadowOf(activity).nextStartedActivity
        // Next starts TvVideoActivity carrying the following item's h264URL.
        assertEquals(TvVideoActivity::class.java.name, started.component!!.className)
        assertEquals("https://video.example/stock.mp4", started.getStringExtra("extra_video_url"))
    }

    /**
     * Depth-first search that returns the first view of the given class, this view included, or
     * null if there is none.
     */
    private fun <T : View> View.find(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    @Test
    fun baseUrlOverridePointsTheApiAtAnotherServer() = StubServer.start(0).use { server ->
        val activity = Robolectric.buildActivity(DebugLayoutActivity::class.java).setup().get()
        var changedTo: String? = null
        // The chosen URL comes back through the callback and is captured in changedTo.
        BaseUrlOverride.showOverrideDialog(activity) { changedTo = it }
        val choices = ShadowDialog.getLatestDialog() as AlertDialog
        // The last entry of the choice list is clicked to open the custom URL dialog.
        val last = choices.listView.count - 1
        choices.listView.performItemClick(choices.listView.getChildAt(last), last, last.toLong())
        shadowOf(Looper.getMainLooper()).idle()

        val custom = ShadowDialog.getLatestDialog() as AlertDialog
        // The first EditText in the custom dialog takes the stub server's URL.
        custom.window!!.decorView.find(EditText::class.java)!!.setText(server.baseUrl())
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(server.baseUrl(), changedTo)

        // Fetching config.json after the change must reach the stub server, showing that the API
        // client follows the override.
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
        // Launches from the application; the intent comes back from the app's shadow with the
        // section and item to show.
        JsonExplorerActivity.launch(app, section, item, JsonExplorerType.ITEM)
        val activity = Robolectric.buildActivity(JsonExplorerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The JSON text view only becomes visible once the item's JSON is in place.
        idleUntil { activity.jsonTextView.visibility == View.VISIBLE }
        assertTrue(activity.jsonTextView.text.contains("Ten ways with lentils"))
    }

    @Test
    fun tvHomeAndLocalTvShowTheServersLists() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        // the served config.json names the TV home's feeds; the config object outlives the app of an earlier test in this JVM
        ConfigLoader.config = null
        // getConfig loads afresh from the stub server; the test polls until the served TV home
        // list, including technology, appears.
        idleUntil { ConfigLoader.getConfig().FlipboardTvHomeContentsNoSub.any { it.remoteId == "flipboard/topic/technology" } }
        val feeds = ConfigLoader.getConfig().FlipboardTvHomeContentsNoSub.mapNotNull { it.remoteId }
        // Each TV home feed is added as a user section, in config order.
        for (id in feeds) FlipboardManager.instance.currentUser.addSection(Section(TocSection(id)))
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(FlipboardTvActivity::class.java, Intent(app, FlipboardTvActivity::class.java)).setup().get()
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.flipboard_tv_home_swipe_refresh)
        idleUntil { !refresh.isRefreshing }
        assertFalse("the refresh spinner stops once the guide and the feeds are in", refresh.isRefreshing)
        // All the feeds go in one updateFeed request, their ids joined by commas in config order.
        assertEquals(feeds.joinToString(","), server.received("updateFeed").single().param("sections"))
        assertEquals(1, server.received("contentGuide.json").size)
        // a header per feed, then the premium guide's categories
        val shown = home.findViewById<View>(R.id.flipboard_tv_home_recyclerview).texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Technology", "Travel", "Categories", "Business")))

        val local = Robolectric.buildActivity(FlipboardLocalTvActivity::class.java,
            Intent(app, FlipboardLocalTvActivity::class.java).putExtra("should_finish_other_section_activities", true)).setup().get()
        val loading = local.findViewById<View>(R.id.local_tv_loading)
        // The loading view is hidden once the local lists have arrived.
        idleUntil { loading.visibility == View.GONE }
        // The local TV screen asks for its lists with pageKey "local".
        assertEquals("local", server.received("getMyFlipboardLists").single().param("pageKey"))
        val spinner = local.findViewById<Spinner>(R.id.local_tv_location_spinner)
        assertEquals(listOf("Seattle", "Portland", "Boston"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        // The spinner's selected view shows the first city.
        assertEquals(listOf("Seattle"), spinner.selectedView.texts())
    }

    @Test
    fun tvVideoActivityHandsTheIntentUrlToTheMedia3Player() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://video.example/clip.mp4"
        val item = FeedItem("video").apply { id = "video-3"; title = "Knife skills"; mimeType = "video/mp4" }
        VideoIntents.startVideo(app, null, null, item, url, "feed", false, null)
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        val controller = Robolectric.buildActivity(TvVideoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val player = controller.get().findViewById<PlayerView>(R.id.tv_video_playerView).player!!
        // The player's current media item must carry exactly the URL passed to startVideo.
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy()
    }

    @Test
    fun audioPlayControlHandsTheStreamToThePlaybackService() {
        val app = RuntimeEnvironment.getApplication()
        // create() runs the service's onCreate so it can hand out a binder.
        val service = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
        val component = ComponentName(app, MediaPlaybackService::class.java)
        // Routes bindService for this component to the binder the service itself returns, so the
        // app's media controller connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(component,
            service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)))

        val activity = Robolectric.buildActivity(DebugLayoutActivity::class.java).setup().get()
        // audio_item_core is inflated and cast to AudioView, then set as the activity's content.
        val view = activity.layoutInflater.inflate(R.layout.audio_item_core, null) as AudioView
        activity.setContentView(view)
        val section = Section(TocSection("flipboard/topic/music"))
        val stream = "https://audio.example/episode-4.mp3"
        val item = FeedItem("audio").apply { id = "audio-4"; title = "Episode 4"; audioURL = stream }
        // bindItem gives the view the item whose audioURL is the stream.
        view.bindItem(section, section, item)
        view.findViewById<View>(R.id.item_play_overlay).performClick()

        // The session's player gets its item asynchronously after the play click, so poll until it
        // has one.
        idleUntil { service.sessions.firstOrNull()?.player?.currentMediaItem != null }
        val player = service.sessions.single().player
        assertEquals(stream, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The media id is the feed item's id.
        assertEquals("audio-4", player.currentMediaItem!!.mediaId)
        assertTrue(player.playWhenReady)
    }
}
