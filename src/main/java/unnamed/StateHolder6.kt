package unnamed

/**
 * Remembers a value that is nullable
 */
class StateHolder6<T : Any?> {
    /**
     * Holds a RunState that is null until assigned; T is not used by it.
     */
    var value: RunState? = null
}
