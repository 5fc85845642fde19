/*
 * Marker interface with no members; its empty companion object lets FlagHolder2 be referenced as a
 * value.
 */
package unnamed

interface FlagHolder2 {
    companion object
}
