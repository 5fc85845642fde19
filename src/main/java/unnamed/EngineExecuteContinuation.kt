/*
 * A suspend lambda that, once started, reads the current values of three ObjectRef holders and
 * passes them to EngineInterceptor.b, together with the request, mapped data and event listener,
 * with itself as the continuation. label tracks progress: 0 means not yet started, and 1 means b
 * suspended and this object is being resumed with b's result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class EngineExecuteContinuation(
    val interceptor: EngineInterceptor,
    val fetchResultRef: ObjectRef<hr4>,
    val componentsRef: ObjectRef<i42>,
    val request: c96,
    val mappedData: Any?,
    val optionsRef: ObjectRef<sa9>,
    val eventListener: se4,
    completion: Continuation<in EngineExecuteContinuation>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    /**
     * Builds a fresh instance with the same captured values, so each run keeps its own label.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return EngineExecuteContinuation(
            interceptor,
            fetchResultRef,
            componentsRef,
            request,
            mappedData,
            optionsRef,
            eventListener,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as EngineExecuteContinuation).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = label
        // On resume in state 1 the value b finished with is returned unchanged; any other nonzero
        // state is an error.
        if (state != 0) {
            if (state == 1) {
                throwOnFailure(result)
                return result
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        throwOnFailure(result)
        // The refs are read here at run time, so values assigned after construction but before
        // start are the ones used.
        val fetchResult = fetchResultRef.element as tpb
        val components = componentsRef.element
        val options = optionsRef.element
        label = 1
        val outcome = EngineInterceptor.b(
            interceptor,
            fetchResult,
            components,
            request,
            mappedData,
            options,
            eventListener,
            this
        )
        if (outcome === suspended) {
            return suspended
        }
        return outcome
    }
}
