package unnamed

/**
 * These are context-local registries: one for client state and one for startable listeners.
 */
object StateHolders {
    @JvmField
    val clientsRegistry = ContextLocal<ClientState>()
    @JvmField
    val listenersRegistry = ContextLocal<MutableVector<Startable>>()
}
