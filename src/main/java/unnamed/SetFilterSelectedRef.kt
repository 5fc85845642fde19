/*
 * Bound function reference that sets one filter's selected flag on a FeedTuningComponents receiver
 * and republishes the filter list.
 */
package unnamed

import java.util.ArrayList
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Marks the filter with the same id as [invoke]'s argument as selected or not.
 */
class SetFilterSelectedRef(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), (RectUpdateLambda, Boolean) -> Unit {

    override fun invoke(filter: RectUpdateLambda, selected: Boolean) {
        with(receiver as FeedTuningComponents) {
            val id = filter.id
            // Assigns a new list back, so observers of mutableFilters see a change, although the
            // matching filter object itself is mutated in place.
            val newValue = ArrayList(mutableFilters.value)
            // Only the first filter with this id changes; with no match the flags stay as they
            // were, but the copy is still published.
            newValue.firstOrNull {
                it.id == id
            }?.selected = selected
            mutableFilters.value = newValue
        }
    }
}
