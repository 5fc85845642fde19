/*
 * Replaces any search error with an empty user list, so the reporter stream continues.
 */
package flipboard.jira

import io.reactivex.rxjava3.functions.Function
import flipboard.jira.model.User

object ThrowableToUnitMapper : Function<Throwable, List<User>> {
    override fun apply(result: Throwable) = emptyList<User>()
}
