/*
 * Function reference bound to a ViewHistoryPage receiver; invoking it with false leaves the filter
 * as it was.
 */
package unnamed

import flipboard.history.ViewHistoryPage
import flipboard.toolbox.usage.UsageEvent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Marks the page's usage filter as search history when invoked with true.
 */
class SearchHistoryToggle(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int): FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        // A non-Boolean argument or a receiver of another type fails with ClassCastException.
        val bool = o as Boolean
        val resultsPageState = receiver as ViewHistoryPage
        if (bool) {
            resultsPageState.pageState.values.filter = UsageEvent.Filter.search_history
            return
        }
    }
}
