package unnamed

/**
 * Disposable for cases with no resources; calling dispose any number of times has no effect.
 */
class NoOpDisposable : Disposable {
    override fun dispose() {
        // Intentionally empty — nothing to dispose
    }
}
