package unnamed

/**
 * Acts as its own key, so a lookup by EmptyContext finds this object.
 */
object EmptyContext : Continuation3.Element, Continuation3.Key<EmptyContext> {
    override val key: Continuation3.Key<*>
        get() = this
}
