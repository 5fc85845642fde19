/*
 * Turns reporter field text into a user search. Blank text yields an empty list without calling
 * the API. Any other text searches jira users, with errors replaced by an empty list.
 */
package flipboard.jira

import io.reactivex.rxjava3.functions.Function
import flipboard.jira.model.User
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.core.Observable

object ReporterQueryMapper : Function<Any, Any> {
    override fun apply(result: Any): Any {
        val cs = result as CharSequence
        if (cs.isBlank()) {
            return Observable.just(emptyList<User>())
        }
        return FlipboardManager.instance.jiraApi.api()
            .searchUsers(cs.toString())
            .onErrorReturn(ThrowableToUnitMapper)
    }
}
