package unnamed

class DisposeAction(val callback: DelegatingMapSource) : Disposable3 {
    /**
     * Each dispose call runs config again. Nothing here stops repeat calls.
     */
    override fun dispose() {
        callback.config.invoke()
    }
}
