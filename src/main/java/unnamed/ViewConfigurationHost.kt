package unnamed

/**
 * Supplies view configuration and runs pointer-event work.
 */
interface ViewConfigurationHost : DensityProvider {
    val viewConfiguration: ViewConfigurationInfo

    suspend fun <R> runInScope(block: suspend PointerEventScope.() -> R): R
}
