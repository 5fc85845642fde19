package unnamed

/**
 * Contract for an action that runs with no arguments and returns no result.
 */
interface Task2 {
    fun execute()
}
