package unnamed

class JobCoroutineAdapter(private val owner: JobOwner, private val completion: CoroutineJob) : Executable, LifecycleListener {
    override suspend fun execute() {
        awaitOwner(owner)
    }

    override fun cancel() {
        owner.remove(this)
    }

    /**
     * Destroying the owner cancels the completion job with a null cause.
     */
    override fun onDestroy(lifecycleOwner: LifecycleHost) {
        completion.cancel(null)
    }

    override fun start() {
        owner.add(this)
    }
}
