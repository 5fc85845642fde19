package unnamed

interface Toggleable2 {
    /**
     * The only member is this read-only flag.
     */
    val isEnabled: Boolean
}
