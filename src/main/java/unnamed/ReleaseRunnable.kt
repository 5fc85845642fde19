package unnamed

class ReleaseRunnable(
    val lock: ProviderHost.Provider,
    owner: ReleaseSource
) : ArityLambda(0), Function0<Unit> {

    /**
     * Throws ClassCastException if lock is not a Refreshable4.
     */
    override fun invoke() {
        (lock as Refreshable4).refresh()
    }
}
