package flipboard.jira

import flipboard.jira.model.User
import flipboard.service.FlipboardManager
import unnamed.BaseHolder
import unnamed.Function3
import unnamed.StringUtils

/**
 * Turns the typed text into a user search; blank text yields an empty list without a network call.
 */
object ReporterQueryMapper : Function3<Any, Any> {
    override fun apply(result: Any): Any {
        val cs = result as CharSequence
        if (StringUtils.isBlank(cs)) {
            return BaseHolder.just(emptyList<User>())
        }
        return FlipboardManager.instance.jiraApi.api()
            .searchUsers(cs.toString())
            .onErrorReturn(ThrowableToUnitMapper)
    }
}
