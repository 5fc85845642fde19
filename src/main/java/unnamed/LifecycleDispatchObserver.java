/*
 * Reacts to each lifecycle event of the observed owner. On DESTROYED it cancels the job and
 * finishes the controller. Otherwise it pauses the controller's dispatch queue while the state is
 * below minState. It resumes the queue once the state is back at or above minState, unless the
 * queue has finished.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlinx.coroutines.Job;

public final class LifecycleDispatchObserver implements StateListener {

    public final LifecycleController controller;
    public final Job job;

    public LifecycleDispatchObserver(LifecycleController controller, Job job) {
        this.controller = controller;
        this.job = job;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Lifecycle.State currentState = owner.getLifecycle().getCurrentState();
        Lifecycle.State destroyed = Lifecycle.State.DESTROYED;

        if (currentState == destroyed) {
            this.job.cancel(null);
            this.controller.finish();
            return;
        }

        int compareTo = owner.getLifecycle().getCurrentState().compareTo(this.controller.minState);
        DispatchQueue queue = this.controller.dispatchQueue;
        // Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED. With
        // minState STARTED, an owner in CREATED gives a negative result and pauses the queue.
        if (compareTo < 0) {
            queue.paused = true;
            return;
        }

        // Only a paused queue is resumed, so repeated events at or above minState do not call
        // resume again.
        if (queue.paused) {
            if (!queue.finished) {
                queue.paused = false;
                queue.resume();
            } else {
                // A finished queue stays paused and the attempt is only logged.
                Logger.main.error("Cannot resume a finished dispatcher");
            }
        }
    }
}
