/*
 * Function object that ignores the coroutine scope it gets and builds an InputSession from the
 * factory, with a ComposeInvalidator wrapping the helper.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FlowMapper(
    private val source: InputConnectionFactory,
    private val helper: ViewCoroutineScope,
) : ((CoroutineScope) -> Any) {
    override fun invoke(scope: CoroutineScope): Any {
        return InputSession(source, ComposeInvalidator(helper))
    }
}
