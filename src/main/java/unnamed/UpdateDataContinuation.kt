/*
 * Runs one data-store update as a suspending step. create gives each call its own instance that
 * holds the scope. invokeSuspend then sends the store's write actor an Update message carrying the
 * transform, a fresh acknowledgement, the cached state and the scope's context, and suspends on
 * that acknowledgement. label records whether the message was sent, so a resume just returns the
 * awaited value or rethrows its failure.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

@CoroutineDebugInfo(c = "androidx.datastore.core.DataStoreImpl\$updateData\$2", f = "DataStoreImpl.kt", l = [169], m = "invokeSuspend")
class UpdateDataLambda(
    @JvmField val store: DataStoreEngine<Any?>,
    transform: Function2<Any?, in ContinuationHandle<Any?>, out Any?>,
    completion: ContinuationHandle<in UpdateDataLambda>?
) : SuspendLambdaBase(2, completion as ContinuationHandle<Any?>?), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    @JvmField
    var scope: Any? = null

    @JvmField
    val transform: Function2<Any?, ContinuationHandle<Any?>, Any?> =
        transform as Function2<Any?, ContinuationHandle<Any?>, Any?>

    /**
     * A fresh instance per call keeps label and scope separate between concurrent updates.
     */
    override fun create(value: Any?, completion: ContinuationHandle<*>): ContinuationHandle<Unit> {
        val lambda = UpdateDataLambda(store, transform, completion as ContinuationHandle<in UpdateDataLambda>)
        lambda.scope = value
        return lambda as ContinuationHandle<Unit>
    }

    override fun invoke(scopeArg: Any?, completion: Any?): Any? {
        return (create(scopeArg as CoroutineScopeHandle, completion as ContinuationHandle<*>) as UpdateDataLambda)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val currentLabel = label
        // Label 1 means the message was already sent, so the result is the acknowledgement's
        // outcome.
        if (currentLabel != 0) {
            if (currentLabel == 1) {
                CoroutineUtil.throwOnFailure(result)
                return result
            }
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        CoroutineUtil.throwOnFailure(result)
        val coroutineScope = scope as CoroutineScopeHandle
        val ack = Deferreds.newCompletable()
        val store = this.store
        // The state is read once here and travels in the message.
        val currentState = store.cache.currentState()
        val message = StoreMessage.Update<Any?>(transform, ack, currentState, coroutineScope.coroutineContext)
        val actor: MessageActor<StoreMessage.Update<Any?>> = store.writeActor
        // Queue the update for the writer and wait for its acknowledgement.
        val sendResult = actor.messageQueue.trySend(message)
        if (sendResult is SendResult.Closed) {
            val cause = SendResult.closeCause(sendResult)
            throw cause ?: ChannelClosedException("Channel was closed normally")
        }
        // A send that failed without the queue being closed is reported as a failed check below.
        if (sendResult !is SendResult.Failed) {
            // The first pending message starts the actor's worker.
            if ((actor.remainingMessages.value as AtomicInteger).getAndIncrement() == 0) {
                JobLauncher.launch(actor.scope, null, null, ActorWorkLambda(actor, null), 3)
            }
            // label is set before awaiting so that a later resume takes the label 1 branch.
            label = 1
            val awaited = ack.await(this)
            if (awaited === suspended) {
                return suspended
            }
            return awaited
        }
        Errors.illegalState("Check failed.")
        return null
    }
}
