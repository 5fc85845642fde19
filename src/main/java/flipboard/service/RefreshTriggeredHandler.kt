/*
 * Marks the start of a refresh fetch. It logs FETCH_TRIGGERED when the feed logger is enabled and
 * emits Triggered(true) on the section's update stream; the load-more handler emits
 * Triggered(false).
 */
package flipboard.service

import unnamed.CheckedConsumer
import android.util.Log
import unnamed.LogPrefixBuilder
import unnamed.Strings
import unnamed.Logger

class RefreshTriggeredHandler constructor(val section: Section, val startTime: Long) : CheckedConsumer<Any> {
    override fun accept(t: Any) {
        val logger3 = FeedUpdater.log
        if (logger3.enabled) {
            val tag = if (logger3 === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger3.name)
            val sectionName = this.section.title
            Log.d(tag, LogPrefixBuilder.build(this.startTime, "[", "]     [", sectionName).append("] FETCH_TRIGGERED").toString())
        }
        this.section.updates.subject.onNext(Section.Update.Triggered(true))
    }
}
