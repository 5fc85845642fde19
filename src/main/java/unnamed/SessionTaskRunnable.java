/*
 * Wraps one of two session tasks in a Runnable, and the constructor used sets switchId. Task 0
 * builds a command from a name with an empty Bundle, checks it through session.y.n with the
 * controller info, and calls complete on the completion. Task 1 runs a consumer on a session
 * target and settles a future with null or with the thrown error. It skips the consumer when
 * sessionImpl.k() is true.
 */
package unnamed;

import android.os.Bundle;

public final class SessionTaskRunnable implements Runnable {
    public final int switchId;
    public final Object target;
    public final Object argument;
    public final Object receiver;
    public final Object extra;

    public SessionTaskRunnable(androidx.media3.session.p session, String commandName, androidx.media3.session.u.e controllerInfo, CommandCompletion completion, Bundle bundle) {
        // switchId 0 selects the command branch; each field is stored as Object and cast back in
        // run.
        this.switchId = 0;
        this.target = session;
        this.argument = commandName;
        this.receiver = controllerInfo;
        this.extra = completion;
    }

    @Override
    public final void run() {
        switch (this.switchId) {
            case 0: {
                androidx.media3.session.a0 session = (androidx.media3.session.p) this.target;
                String commandName = (String) this.argument;
                androidx.media3.session.u.e controllerInfo = (androidx.media3.session.u.e) this.receiver;
                SessionCallbacks.Completion completion = (CommandCompletion) this.extra;
                SessionCommandSpec command = new SessionCommandSpec(commandName, Bundle.EMPTY);
                if (session.y.n(controllerInfo, command)) {
                    throw null;
                }
                completion.complete();
                return;
            }
            default: {
                androidx.media3.session.w sessionImpl = (androidx.media3.session.w) this.target;
                ResultFutureBase future = (SettableResultFuture) this.argument;
                Consumer consumer = (Consumer) this.receiver;
                SessionTarget sessionTarget = (SessionTarget) this.extra;
                // When k() is true the consumer is skipped, but the future still completes with
                // null, so anything waiting on it is not left pending.
                if (sessionImpl.k()) {
                    future.set(null);
                    return;
                }
                // Any Throwable from the consumer, including an Error, is stored on the future
                // instead of escaping run.
                try {
                    consumer.accept(sessionTarget);
                    future.set(null);
                    return;
                } catch (Throwable th) {
                    future.setException(th);
                    return;
                }
            }
        }
    }

    public SessionTaskRunnable(androidx.media3.session.w sessionImpl, SettableResultFuture future, Consumer consumer, SessionTarget sessionTarget) {
        // switchId 1 selects the consumer branch, and the same four fields are reused with
        // different types.
        this.switchId = 1;
        this.target = sessionImpl;
        this.argument = future;
        this.receiver = consumer;
        this.extra = sessionTarget;
    }
}
