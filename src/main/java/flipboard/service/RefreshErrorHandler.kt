/*
 * Handles a failed refresh of a section. It has the same shape as LoadMoreErrorHandler but carries
 * refresh context. Offline failures only log connectivity flags. Online failures are logged with
 * the exception and reported unless they are network errors the config says to skip. The report
 * carries wasAutoRefresh, limit, section id, update id and section update ids. Afterwards the
 * section gets EXCEPTION and then END_UPDATE with true, an Error(false, …) update is emitted and
 * the state's loading flag is set to true.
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

class RefreshErrorHandler constructor(val wasAutoRefresh: Boolean, val limit: Int, val section: Section, val updateId: String, val sectionUpdateIds: String, val sectionState: ItemListState, val startTime: Long) : CheckedConsumer<Any> {
   override fun accept(t: Any) {
      val error = t as Throwable
      val networkOnline = FlipboardManager.instance.networkManager.isOnline()
      // When offline, the exception is neither logged nor reported; only connectivity is logged,
      // for example "NETWORK UNAVAILABLE (connected=true, paused=false)".
      if (!networkOnline) {
         val logger3: Logger = FeedUpdater.log
         if (logger3.enabled) {
            // The main logger logs under the bare tag; any other logger logs under "tag: name".
            val tag = if (logger3 === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger3.name)
            val sectionName = this.section.title
            val connected = FlipboardManager.instance.networkManager.isConnected()
            val paused = FlipboardManager.instance.networkManager.paused
            Log.d(
               tag, LogPrefixBuilder.build(this.startTime, "[", "]     [", sectionName)
                  .append("] NETWORK UNAVAILABLE (connected=")
                  .append(connected)
                  .append(", paused=")
                  .append(paused)
                  .append(")").toString()
            )
         }
      } else {
         val logger3: Logger = FeedUpdater.log
         if (logger3.enabled) {
            val tag = if (logger3 === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger3.name)
            val message = LogPrefixBuilder.build(this.startTime, "[", "]     [", this.section.title)
               .append("] EXCEPTION")
               .toString()
            Log.d(tag, message, error)
         }

         // Network failures are only reported when the config asks for it.
         val skipReport = !ConfigLoader.getConfig().LogUpdateFeedFailuresCausedByNetworkErrors && FeedUpdater.isNetworkError(error)
         if (!skipReport) {
            val exception = IllegalStateException("Feed refresh failed", error)
            // The report holds one key per line, for example "wasAutoRefresh=true", then
            // "limit=20", "sectionId=…", "updateId=…" and "sectionUpdateIds=…".
            CrashReporter.report(
               StringBuilder("wasAutoRefresh=")
                  .append(this.wasAutoRefresh)
                  .append("\nlimit=")
                  .append(this.limit)
                  .append("\nsectionId=")
                  .append(this.section.tocSection.remoteid)
                  .append("\nupdateId=")
                  .append(this.updateId)
                  .append("\nsectionUpdateIds=")
                  .append(this.sectionUpdateIds)
                  .toString(),
               exception
            )
         }
      }

      // Observers hear EXCEPTION before END_UPDATE, and both come before the update stream sees
      // the error.
      this.section.notifyObservers(Section.Message.EXCEPTION, error)
      this.section.notifyObservers(Section.Message.END_UPDATE, true)
      this.section.updates.subject.onNext(Section.Update.Error(false, error))
      this.sectionState.loading = true
   }
}
