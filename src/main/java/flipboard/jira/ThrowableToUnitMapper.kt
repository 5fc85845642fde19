package flipboard.jira

import flipboard.jira.model.User
import unnamed.Function3

object ThrowableToUnitMapper : Function3<Any, Any> {
    /**
     * The error is discarded; any failure maps to an empty user list.
     */
    override fun apply(result: Any) = (result as Throwable).let { emptyList<User>() }
}
