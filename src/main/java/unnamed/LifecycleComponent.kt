package unnamed

/**
 * Creates a [Component] when attached and disposes of it when detached.
 */
class LifecycleComponent(
    val factory: (ComponentScope) -> Component
) : LifecycleHooks {
    var component: Component? = null

    /**
     * A new component is made on each attach from the default scope.
     */
    override fun attach() {
        val scope = ScopeHolders.defaultScope
        component = factory(scope)
    }

    override fun abandon() {
    }

    /**
     * Clearing the reference lets a later attach create a new component.
     */
    override fun detach() {
        component?.dispose()
        component = null
    }
}
