/*
 * Bound function reference that casts its receiver to FeedTuningComponents and calls submitFilters
 * in a coroutine on the IO dispatcher in that view model's scope. Any other receiver type makes
 * the cast throw.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl

class DoneClickedRef(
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
), () -> Unit {

    override fun invoke() {
        with(receiver as FeedTuningComponents) {
            viewModelScope.launch(Dispatchers.IO) {
                submitFilters()
            }
        }
    }

}
