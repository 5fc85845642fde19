/*
 * Contract for any screen that a section can be opened from.
 */
package unnamed

/**
 * Where a section is opened from; [identifier] is sent as the origin of a follow.
 */
interface SectionHost {
    val identifier: String?
}
