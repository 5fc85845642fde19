/*
 * Supplies a fixed empty state and reads values by casting to ValueCopyable. Its nested Listener
 * turns each ad render callback into an Emission collected by its mapper.
 */
package unnamed

class ResultCallbackHandler(override val emitter: Emitter<LayoutStateHolder>) : CallbackHandlerBase() {
    override val stateFlow: Copyable
        get() = EmptyCopyable.DEFAULT

    /**
     * Throws ClassCastException if bm is not a ValueCopyable.
     */
    override fun extractValue(bm: Copyable): Any? = (bm as ValueCopyable).value()

    /**
     * Wraps each event in an [Emission] and collects it into [emitter].
     */
    class Listener(override val emitter: UserCommsMapper) : AdRenderListener, EventTypes.EventSink {
        // The child gets its own new UserCommsMapper rather than sharing this listener's emitter.
        override fun createChild(): AdRenderListener = Listener(UserCommsMapper())

        override fun end() {
            send(Emission(EndMarker(0)))
        }

        override fun addSpacer(ad: AdData) {
            send(Emission(SpacerConfig(ad)))
        }

        override fun addRestore(ad: AdData) {
            send(Emission(RestoreOptions(ad)))
        }

        override fun addControl(ad: AdData) {
            send(Emission(ControlBuilder(ad)))
        }

        fun send(event: Emission<*>) {
            emitter.collect(event)
        }
    }
}
