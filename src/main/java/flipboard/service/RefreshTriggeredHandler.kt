package flipboard.service

import unnamed.Consumer2
import unnamed.LogHelper
import unnamed.LogPrefixBuilder
import unnamed.LogTagHelper
import unnamed.Logger3

class RefreshTriggeredHandler<T> constructor(val section: Section, val startTime: Long) : Consumer2 {
    override fun accept(t: Any) {
        val logger3 = FeedUpdater.log
        if (logger3.enabled) {
            val tag = if (logger3 === Logger3.ROOT) Logger3.TAG else LogTagHelper.concat(Logger3.TAG, ": ", logger3.tag)
            val sectionName = this.section.displayName()
            LogHelper.debug(LogPrefixBuilder.build(this.startTime, "[", "]     [", sectionName), "] FETCH_TRIGGERED", tag)
        }
        // Triggered(true) marks a refresh; load-more sends false.
        this.section.updates.subject.onNext(Section.Update.Triggered(true))
    }
}
