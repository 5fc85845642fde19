package unnamed

interface Refreshable : Component {

    /**
     * Asks the component to reload its content.
     */
    fun refresh()
}
