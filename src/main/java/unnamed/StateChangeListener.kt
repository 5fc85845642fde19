package unnamed

public interface StateChangeListener {
    /**
     * Receives the source along with the previous state event.
     */
    fun onStateChanged(state: StateSource, previousState: StateEvent)
}
