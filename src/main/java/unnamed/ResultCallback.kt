package unnamed

interface ResultCallback : hn3 {
    /**
     * Optional hook with an empty default; only onResult must be implemented.
     */
    fun onStart() {}
    fun onResult(result: la7)
}
