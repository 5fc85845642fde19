package unnamed

import kotlin.jvm.internal.Lambda

class ReleaseRunnable(
    val lock: ProviderHost.Provider,
    owner: ReleaseSource
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Throws ClassCastException if lock is not a RefreshableDataListener.
     */
    override fun invoke() {
        (lock as RefreshableDataListener).refresh()
    }
}
