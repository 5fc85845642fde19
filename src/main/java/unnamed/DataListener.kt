package unnamed

interface DataListener : lj8.b {
    /**
     * Called with the new data each time it changes.
     */
    fun onDataChanged(data: la7)
}
