/*
 * Runs a dream (screensaver) that shows the tablet cover page and keeps refreshing its content.
 * onAttachedToWindow builds the cover view and wires image taps. onDreamingStarted changes the
 * network manager state and schedules a FeedFetchTask on the shared timer. onDreamingStopped
 * restores that state when no activity is in the foreground, and cancels the pending task.
 */
package flipboard.daydream

import android.service.dreams.DreamService
import android.view.View
import flipboard.core.R
import flipboard.gui.toc.CoverPage
import flipboard.service.FlipboardManager
import unnamed.ActivityLifecycleTracker
import unnamed.ConfigLoader
import unnamed.DreamImageClickListener
import unnamed.FeedFetchTask
import unnamed.Logger

class FlipboardDream : DreamService() {
    companion object {
        val logger = Logger("daydream")
    }

    var feedFetchTask: FeedFetchTask? = null
    var feedFetchInterval: Long = 0
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Interactive mode lets taps reach the image container listener instead of ending the
        // dream.
        isInteractive = true
        val coverPage = View.inflate(this, R.layout.tablet_cover_page, null) as CoverPage
        coverPage.setUp()
        coverPage.setActive(true)
        setContentView(coverPage)
        val hintView = findViewById<View>(R.id.cover_flip_hint)
        hintView.visibility = View.GONE
        val findViewById = findViewById<View>(R.id.image_container)
        findViewById.setOnClickListener(DreamImageClickListener(this))
    }

    override fun onDreamingStarted() {
        super.onDreamingStarted()
        val flipboardManager = FlipboardManager.instance
        val monitor = flipboardManager.networkManager
        // Keeps the enabled and wifi values as they are and sets the middle flag to false while
        // the dream runs; onDreamingStopped may set it back to true.
        monitor.setState(monitor.enabled, false, monitor.wifiConnected)
        feedFetchTask = FeedFetchTask(this)
        // The config value is multiplied by 1000 to give the timer delay in milliseconds, so 60
        // becomes 60000.
        feedFetchInterval = ConfigLoader.getConfig().DaydreamFeedFetchInterval * 1000L
        FlipboardManager.instance.timer.schedule(feedFetchTask, feedFetchInterval)
    }

    override fun onDreamingStopped() {
        super.onDreamingStopped()
        // The middle flag goes back to true only when no activity is in the foreground; otherwise
        // the state set at dream start is left as is.
        if (!ActivityLifecycleTracker.isInForeground()) {
            val monitor = FlipboardManager.instance.networkManager
            monitor.setState(monitor.enabled, true, monitor.wifiConnected)
        }
        // Cancels the single scheduled fetch so it does not run after dreaming stops.
        feedFetchTask?.cancel()
    }
}
