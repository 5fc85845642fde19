package unnamed

/**
 * Implementers add onDismissed to what lj8.b requires.
 */
interface DismissListener2 : lj8.b {
    fun onDismissed()
}
