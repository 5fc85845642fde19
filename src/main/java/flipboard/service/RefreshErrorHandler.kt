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

class RefreshErrorHandler<T> constructor(val wasAutoRefresh: Boolean, val limit: Int, val section: Section, val updateId: String, val sectionUpdateIds: String, val sectionState: ItemListState, val startTime: Long) : Consumer2 {
   override fun accept(t: Any) {
      val error = t as Throwable
      val networkOnline = AppManager.instance.networkMonitor().isOnline()
      // Offline failures only get a debug line; they are never sent to crash reporting.
      if (!networkOnline) {
         val logger3: Logger3 = FeedUpdater.log
         if (logger3.enabled) {
            val tag = if (logger3 === Logger3.ROOT) Logger3.TAG else LogTagHelper.concat(Logger3.TAG, ": ", logger3.tag)
            val sectionName = this.section.displayName()
            val connected = AppManager.instance.networkMonitor().isConnected()
            val paused = AppManager.instance.networkMonitor().paused
            LogHelper.debug(
               LogPrefixBuilder.build(this.startTime, "[", "]     [", sectionName)
                  .append("] NETWORK UNAVAILABLE (connected=")
                  .append(connected)
                  .append(", paused=")
                  .append(paused),
               ")",
               tag
            )
         }
      } else {
         val logger3: Logger3 = FeedUpdater.log
         if (logger3.enabled) {
            val tag = if (logger3 === Logger3.ROOT) Logger3.TAG else LogTagHelper.concat(Logger3.TAG, ": ", logger3.tag)
            val message = LogPrefixBuilder.build(this.startTime, "[", "]     [", this.section.displayName())
               .append("] EXCEPTION")
               .toString()
            Log.d(tag, message, error)
         }

         // Network failures are only reported when the config asks for it.
         val skipReport = !ConfigLoader.getConfig().logUpdateFeedFailuresCausedByNetworkErrors && FeedUpdater.isNetworkError(error)
         if (!skipReport) {
            val exception = IllegalStateException("Feed refresh failed", error)
            // Report context: auto-refresh flag, limit, section id and update ids, one per line.
            CrashReporter.report(
               StringBuilder("wasAutoRefresh=")
                  .append(this.wasAutoRefresh)
                  .append("\nlimit=")
                  .append(this.limit)
                  .append("\nsectionId=")
                  .append(this.section.meta.remoteid)
                  .append("\nupdateId=")
                  .append(this.updateId)
                  .append("\nsectionUpdateIds=")
                  .append(this.sectionUpdateIds)
                  .toString(),
               exception
            )
         }
      }

      // Listeners receive both events on every failure. END_UPDATE true marks a refresh, while
      // load-more failures post false.
      this.section.post(Section.Event.EXCEPTION, error)
      this.section.post(Section.Event.END_UPDATE, true)
      // Error(false) marks this as a refresh failure.
      this.section.updates.subject.onNext(Section.Update.Error(false, error))
      this.sectionState.loading = true
   }
}
