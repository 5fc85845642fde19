package flipboard.service

import unnamed.Consumer2
import unnamed.LogHelper
import unnamed.LogPrefixBuilder
import unnamed.Strings
import unnamed.Logger

class RefreshTriggeredHandler<T> constructor(val section: Section, val startTime: Long) : Consumer2<Any> {
    override fun accept(t: Any) {
        val logger3 = FeedUpdater.log
        if (logger3.enabled) {
            val tag = if (logger3 === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger3.name)
            val sectionName = this.section.title
            LogHelper.appendAndLog(LogPrefixBuilder.build(this.startTime, "[", "]     [", sectionName), "] FETCH_TRIGGERED", tag)
        }
        // Triggered(true) marks a refresh; load-more sends false.
        this.section.updates.subject.onNext(Section.Update.Triggered(true))
    }
}
