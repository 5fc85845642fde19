/*
 * Implements a suspending lambda, as a state machine, that forwards every value of the view
 * model's commentsState flow into a channel-like scope. invoke builds a fresh instance holding the
 * scope in scopeValue and runs invokeSuspend. Label 0 starts collecting with a
 * CommentsTreeCollector, and label 1 is the resume point after collect has suspended. Each
 * collected value is cast to CommentaryTree and sent to the scope.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation

@DebugMetadata(c = "com.flipboard.commentary.CommentaryViewModel\$commentsTree\$1", f = "CommentaryViewModel.kt", l = [153], m = "invokeSuspend", v = 2)
internal class CommentsTreeCoroutine(val CommentViewModel: CommentaryViewModel,
                                     completion: Continuation<Any?>) : AbstractLambda(2, completion), Function2<ChannelLike<in CommentaryTree>, Continuation<Any?>, Any?> {
    /**
     * Resume point: 0 before collection starts, 1 after collect has suspended; any other value is
     * an error.
     */
    var label: Int = 0
    var scopeValue: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        val scope = this.scopeValue as ChannelLike<in CommentaryTree>?
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                Results.throwOnFailure(result)
                val v: StateFlow<CommentaryTree?> = this.CommentViewModel.commentsState
                val collector = CommentsTreeCollector<CommentaryTree>(scope!!)
                // The scope is cleared once handed to the collector, so this instance stops
                // holding it.
                this.scopeValue = null
                this.label = 1
                // Returning the suspension marker hands control back; the coroutine is later
                // resumed here with label 1.
                if (v.collect(collector, this) == suspended) {
                    return suspended
                }
            }
            1 -> Results.throwOnFailure(result)
            else -> {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // collecting a state flow never completes normally
        NothingValue.raise()
        return null
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CommentsTreeCoroutine(CommentViewModel, completion as Continuation<Any?>).also { it.scopeValue = value } as Continuation<Unit>
    }

    override fun invoke(scope: ChannelLike<in CommentaryTree>, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as CommentsTreeCoroutine).invokeSuspend(Unit)
    }

    class CommentsTreeCollector<T>(val channel: ChannelLike<in CommentaryTree>) : FlowCollector<T?> {
        override fun emit(value: T?, continuation: Continuation<*>): Any? {
            // A null value fails this cast, so the flow must hold a tree before a value reaches
            // this collector.
            val tree = value as CommentaryTree
            val result = this.channel.send(continuation, tree)
            // Passing on the suspension marker makes the flow's emit suspend until the send
            // completes.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }
    }
}
