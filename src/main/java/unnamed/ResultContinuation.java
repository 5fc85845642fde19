/*
 * Continuation that copies a (code, message) pair from a coroutine result into a shared CodeResult
 * and then releases a completion signal so that a waiting caller can go on. It runs in the empty
 * coroutine context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Pair;

public final class ResultContinuation implements Continuation<Pair<? extends Integer, ? extends String>> {
    public final CompletionSignal signal;
    public final ResponseHandlers.CodeResult state;

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        try {
            // A null result leaves the state unchanged, and the signal is still released.
            if (result != null) {
                Pair pair = (Pair) result;
                Object message = pair.getSecond();
                Object code = pair.getFirst();
                this.state.code = (Integer) code;
                ResponseHandlers.CodeResult holder = this.state;
                // The message is stored for a zero code and for a non-zero code alike.
                if (((Integer) code).intValue() == 0) {
                    holder.message = (String) message;
                } else {
                    holder.message = (String) message;
                }
            }
        } catch (Exception e) {
            // A result that is not a Pair of Integer and String fails its cast and is only
            // reported, so the state can end up with the code set but not the message.
            ErrorLog.report("Error in continuation: " + e);
        } finally {
            // The release sits in finally, so the waiter is released even when the result cannot
            // be read.
            this.signal.release();
        }
    }

    public ResultContinuation(ResponseHandlers.CodeResult state, CompletionSignal signal) {
        this.state = state;
        this.signal = signal;
    }
}
