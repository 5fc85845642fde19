/*
 * Handles a failed load-more request for a section. When offline, it only logs connectivity flags.
 * When online, it logs the exception and reports it with limit, page key and section id, unless it
 * is a network error that the config says to skip. In every case the section is told about the
 * exception, the update ends with false, an Error(true, …) update is emitted and the load state's
 * loading flag is set to true.
 */
package flipboard.service

import android.util.Log
import unnamed.ConfigLoader
import unnamed.CheckedConsumer
import unnamed.CrashReporter
import unnamed.ItemListState
import unnamed.LogPrefixBuilder
import unnamed.Strings
import unnamed.Logger

class LoadMoreErrorHandler(val limit: Int, val pageKey: String, val section: Section, val loadState: ItemListState, val startTime: Long) : CheckedConsumer<Any> {
    override fun accept(t: Any) {
        val error = t as Throwable
        val isOnline = FlipboardManager.instance.networkManager.isOnline()
        if (!isOnline) {
            val logger3 = FeedUpdater.log
            if (logger3.enabled) {
                // The main logger logs under the bare tag; any other logger logs under "tag:
                // name".
                val tag = if (logger3 === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger3.name)
                val sectionName = section.title
                val connected = FlipboardManager.instance.networkManager.isConnected()
                val paused = FlipboardManager.instance.networkManager.paused
                Log.d(
                    tag, LogPrefixBuilder.build(this.startTime, "[", "]     [", sectionName)
                        .append("] NETWORK UNAVAILABLE (connected=").append(connected)
                        .append(", paused=").append(paused).append(")").toString()
                )
            }
        } else {
            val logger3 = FeedUpdater.log
            if (logger3.enabled) {
                val tag = if (logger3 === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger3.name)
                Log.d(tag, LogPrefixBuilder.build(this.startTime, "[", "]     [", this.section.title).append("] EXCEPTION").toString(), error)
            }
            // Network failures are only reported when the config asks for it.
            val skipReport = !ConfigLoader.getConfig().LogUpdateFeedFailuresCausedByNetworkErrors && FeedUpdater.isNetworkError(error)
            if (!skipReport) {
                val exception = IllegalStateException("Feed load-more failed", error)
                val remoteid = this.section.tocSection.remoteid
                // The report holds one key per line, for example "limit=20", then "pageKey=…",
                // then "sectionId=…".
                CrashReporter.report("limit=" + this.limit + "\npageKey=" + this.pageKey + "\nsectionId=" + remoteid, exception)
            }
        }
        this.section.notifyObservers(Section.Message.EXCEPTION, error)
        this.section.notifyObservers(Section.Message.END_UPDATE, false)
        // RefreshErrorHandler emits the same update with false in this position.
        this.section.updates.subject.onNext(Section.Update.Error(true, error))
        this.loadState.loading = true
    }
}
