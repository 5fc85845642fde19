package unnamed

/**
 * Holds the service together with a mutable state that starts out empty,
 * and a read-only view of that state.
 */
class ServiceScopeHolder(
    val service: DataSource2
) {
    /**
     * Initial value is EmptyItems, so readers see an empty state first.
     */
    val scope = MutableFlows.of(EmptyItems)
    val state = ReadOnlyFlows.of(scope)
}
