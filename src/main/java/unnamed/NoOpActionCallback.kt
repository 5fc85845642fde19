package unnamed

/**
 * Callback that clears the info it is given and matches nothing.
 */
object NoOpActionCallback : ActionCallback {

    override fun populate(configValue: ActionCallback.Info) {
        // Clears the info instead of filling it, leaving it empty.
        configValue.clear()
    }

    override fun matches(key: Any?, o: Any?) = false
}
