package unnamed

/**
 * An event of a given kind.
 */
abstract class TrackedEvent(@JvmField val kind: Kind) {
    /**
     * The kind of a tracked event.
     */
    interface Kind
}
