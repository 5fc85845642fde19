/*
 * Holds nested Entry values, each carrying only an integer score.
 */
package unnamed

/**
 * A list of scored entries.
 */
class ScoredList {
    class Entry(@JvmField val score: Int)
}
