/*
 * A suspend-lambda state machine that runs a load request through the loader's interceptor chain.
 * invoke builds a fresh copy through create and starts it. Label 0 builds the chain from the first
 * interceptor and proceeds. Label 1 receives the chain's result when the chain suspended and later
 * resumed.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class ExecuteContinuation(
    val request: AnnotatedStringBuilder,
    val loader: LoaderContext,
    val options: LoadOptions,
    val interceptor: LoadInterceptor,
    val eventListener: LoadEventListener?,
    completion: Continuation<Any?>,
) : AbstractLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Holds 0 before the chain starts and 1 once proceed has been called. Any other value means an
     * invalid resume.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspendResult = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.throwOnFailure()

                val interceptors: List<RequestInterceptor> = loader.components.interceptors
                val index = 0
                val chain = InterceptorChain(
                    request,
                    interceptors,
                    index,
                    request,
                    options,
                    interceptor,
                    eventListener != null,
                )
                // Set before proceed so that, if the chain suspends, the resumed call lands in the
                // result branch instead of building the chain again.
                label = 1
                val outcome = chain.proceed(this)
                // The suspension marker is passed up unchanged. Otherwise the chain finished
                // without suspending, and its outcome is the lambda's result.
                if (outcome === suspendResult) {
                    return suspendResult
                }
                return outcome
            }
            1 -> {
                result.throwOnFailure()
                return result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * The scope argument is not used. Only the captured request state and the new completion carry
     * over.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ExecuteContinuation(
            request = request,
            loader = loader,
            options = options,
            interceptor = interceptor,
            eventListener = eventListener,
            completion = completion as Continuation<Any?>
        ) as Continuation<Unit>

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ExecuteContinuation).invokeSuspend(Unit)
    }

}
