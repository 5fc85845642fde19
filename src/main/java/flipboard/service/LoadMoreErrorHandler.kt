package flipboard.service

import android.util.Log
import unnamed.ConfigLoader
import unnamed.Consumer2
import unnamed.CrashReporter
import unnamed.ItemListState
import unnamed.LogHelper
import unnamed.LogPrefixBuilder
import unnamed.LogTagHelper
import unnamed.Logger3

class LoadMoreErrorHandler<T>(val limit: Int, val pageKey: String, val section: Section, val loadState: ItemListState, val startTime: Long) : Consumer2 {
    override fun accept(t: Any) {
        val error = t as Throwable
        val isOnline = AppManager.instance.networkMonitor().isOnline()
        // Offline failures only get a debug line; they are never sent to crash reporting.
        if (!isOnline) {
            val logger3 = FeedUpdater.log
            if (logger3.enabled) {
                val tag = if (logger3 === Logger3.ROOT) Logger3.TAG else LogTagHelper.concat(Logger3.TAG, ": ", logger3.tag)
                val sectionName = section.displayName()
                val connected = AppManager.instance.networkMonitor().isConnected()
                val paused = AppManager.instance.networkMonitor().paused
                LogHelper.debug(
                    LogPrefixBuilder.build(this.startTime, "[", "]     [", sectionName)
                        .append("] NETWORK UNAVAILABLE (connected=").append(connected)
                        .append(", paused=").append(paused),
                    ")",
                    tag
                )
            }
        } else {
            val logger3 = FeedUpdater.log
            if (logger3.enabled) {
                val tag = if (logger3 === Logger3.ROOT) Logger3.TAG else LogTagHelper.concat(Logger3.TAG, ": ", logger3.tag)
                Log.d(tag, LogPrefixBuilder.build(this.startTime, "[", "]     [", this.section.displayName()).append("] EXCEPTION").toString(), error)
            }
            // Network failures are only reported when the config asks for it.
            val skipReport = !ConfigLoader.getConfig().logUpdateFeedFailuresCausedByNetworkErrors && FeedUpdater.isNetworkError(error)
            if (!skipReport) {
                val exception = IllegalStateException("Feed load-more failed", error)
                val remoteid = this.section.meta.remoteid
                // Report context: limit, page key and section id, one per line.
                CrashReporter.report("limit=" + this.limit + "\npageKey=" + this.pageKey + "\nsectionId=" + remoteid, exception)
            }
        }
        // Listeners receive both events on every failure, online or not. END_UPDATE false marks a
        // load-more, while refresh failures post true.
        this.section.post(Section.Event.EXCEPTION, error)
        this.section.post(Section.Event.END_UPDATE, false)
        // Error(true) marks this as a load-more failure.
        this.section.updates.subject.onNext(Section.Update.Error(true, error))
        this.loadState.loading = true
    }
}
