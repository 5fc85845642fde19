package flipboard.jira

import io.reactivex.rxjava3.functions.Function
import flipboard.jira.model.User

object ThrowableToUnitMapper : Function<Any, Any> {
    /**
     * The error is discarded; any failure maps to an empty user list.
     */
    override fun apply(result: Any) = (result as Throwable).let { emptyList<User>() }
}
