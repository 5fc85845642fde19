package unnamed

/**
 * Context element found under the FloatKeyed key.
 */
public interface FloatKeyed: Continuation3.Element {
    override val key: Continuation3.Key<*>
        get() = FloatKeyed

    /**
     * Returns the current float value.
     */
    public fun readFloat(): Float

    public companion object Key : Continuation3.Key<FloatKeyed>
}
