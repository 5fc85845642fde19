/*
 * This is a two-argument function reference that passes a flip result string and an error to its
 * bound receiver.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ErrorReporter(arity: Int, thiz: Any?, owner: Class<*>, functionName: String, resultType: String, flags: Int) :
    FunctionReferenceImpl(arity, thiz, owner, functionName, resultType, flags), (String, Throwable) -> Any? {

    /**
     * The bound receiver must be a FlipComposeScreen, otherwise the cast throws.
     */
    override operator fun invoke(result: String, error: Throwable) {
        (receiver as FlipComposeScreen).onFlipResult(result, error)
    }
}
