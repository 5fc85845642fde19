/*
 * An Rx Function that returns each value unchanged, typed as Any.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function

object IdentityMapper : Function<Any, Any> {
    override fun apply(ob : Any) : Any {
        return ob
    }
}
