/*
 * One release method; when and how often it runs is left to callers.
 */
package unnamed

/** Holds something that must be let go of explicitly. */
interface Releasable {
    fun release()
}
