/*
 * Groups a factory, store and scheduler; each bundle creates its own Registry.
 */
package unnamed

class ContextBundle(
    val factory: Provider.Factory,
    val store: Store,
    val scheduler: Scheduler
) {
    val registry = Registry()
}
