/*
 * Two-argument suspend lambda that completes at once with Unit; invoke builds a new instance with
 * the second argument as its continuation and runs it.
 */
package unnamed

import kotlin.coroutines.Continuation

class UpdateNotificationsContinuation(arity: Int, completion: Continuation<*>?) : AbstractLambda(
  arity,
  completion as Continuation<Any?>?
), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return UpdateNotificationsContinuation(2, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as UpdateNotificationsContinuation).invokeSuspend(
          Result.success(Unit)
        )
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown here instead of returning Unit.
        result.getOrThrow()
        return Unit
    }
}
