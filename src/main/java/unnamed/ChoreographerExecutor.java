/*
 * Runs each submitted command on the next display frame of the wrapped Choreographer.
 */
package unnamed;

import android.view.Choreographer;

import java.util.concurrent.Executor;

/** An {@link Executor} that delegates calls to {@link Choreographer#postFrameCallback}. */
public final class ChoreographerExecutor implements Executor {
    public final Choreographer choreographer;

    public ChoreographerExecutor(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override // java.util.concurrent.Executor
    public void execute(Runnable command) {
        // The frame time is ignored; the command runs on the thread that owns this Choreographer,
        // once per execute call.
        this.choreographer.postFrameCallback(frameTimeNanos -> command.run());
    }
}
