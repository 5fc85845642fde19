package unnamed

interface WindowEventListener {
    fun onEnter(transform: NodeCoordinates) {}
    fun onExit(transform: NodeCoordinates) {}
    fun onAttach(transform: NodeCoordinates) {}
    fun onDetach(transform: NodeCoordinates) {}
    fun onUpdate(transform: NodeCoordinates) {}

    /**
     * Only handleEvent must be implemented; the other callbacks default to doing nothing.
     */
    fun handleEvent(transform: NodeCoordinates): Boolean
}
