/*
 * Abstract base for values bound to a fixed integer slot.
 */
package unnamed

public abstract class SlotHolder<T : Any>(
    public val slot: Int,
)
