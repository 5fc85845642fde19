package unnamed

/**
 * Callback to handle updates of [UpdateEvent] values
 */
public fun interface UpdateListener {
    /**
     * Called once for each update event delivered.
     */
    public fun onUpdate(playerError: UpdateEvent)
}
