/*
 * Ties a CoroutineJob to a JobOwner: start adds the adapter to the owner, cancel removes it, and
 * execute suspends in awaitOwner. Lifecycle destroy cancels the completion job with a null cause.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class JobCoroutineAdapter(private val owner: JobOwner, private val completion: CoroutineJob) : Executable, DefaultLifecycleObserver {
    override suspend fun execute() {
        awaitOwner(owner)
    }

    override fun cancel() {
        owner.remove(this)
    }

    /**
     * The parameter here is the LifecycleOwner, which shadows the JobOwner field and is unused.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        completion.cancel(null)
    }

    override fun start() {
        owner.add(this)
    }
}
