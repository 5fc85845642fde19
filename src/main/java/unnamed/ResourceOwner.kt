/*
 * Holds one optional resource, and each resource carries a mutable active flag.
 */
package unnamed

/**
 * Owns at most one resource at a time, which is active while it is held.
 */
interface ResourceOwner {
    var resource: Resource?

    interface Resource {
        var active: Boolean
    }
}
