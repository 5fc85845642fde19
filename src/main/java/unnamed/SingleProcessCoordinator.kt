/*
 * In-process ReadLock: a mutex guards exclusive sections, an atomic counter issues ids, and
 * getUpdates always returns the same FollowResponse built from a BlockFlow. runExclusive tries the
 * lock without waiting, while runWithLock suspends until it holds it.
 */
package unnamed

class SingleProcessCoordinator(
    name: String
) : ReadLock {

    private val mutableUpdates: FollowResponse<Unit> = BlockFlow<Unit>(UpdateNotificationsContinuation(2, null))
    private val mutex: ResettableSignal = SdkInitializer.newDisabledHolder()
    private val counter: ImageFetchErrorHandler = ImageFetchErrorHandler()


    override fun getUpdates(): FollowResponse<Unit> {
        return mutableUpdates
    }

    override suspend fun <T> runExclusive(action: suspend (Boolean) -> T): T {
        // Runs the action whether or not the lock was free; only a taken lock is released
        val locked = mutex.tryLock()
        try {
            return action(locked)
        } finally {
            if (locked) {
                mutex.unlock(null)
            }
        }
    }

    override suspend fun <T> runWithLock(action: suspend () -> T): T {
        mutex.lock()
        try {
            return action()
        } finally {
            // Unlocking in finally frees the mutex even when action throws.
            mutex.unlock(null)
        }
    }

    override suspend fun currentId(): Int {
        return counter.state.get()
    }

    /**
     * Each call returns the incremented value, so ids start one above the counter's current state.
     */
    override suspend fun nextId(): Int {
        return counter.state.incrementAndGet()
    }
}
